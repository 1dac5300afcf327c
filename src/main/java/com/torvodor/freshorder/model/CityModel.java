/*
 * Holds only a city's name, exposed through a read-only getter.
 */
package com.torvodor.freshorder.model;

/**
 * 城市
 *
 */
public class CityModel {
    /** 城市名称 */
    private String name;

    public String getName(){
        return this.name;
    }
}
