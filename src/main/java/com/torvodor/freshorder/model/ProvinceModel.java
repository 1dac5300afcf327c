/*
 * Pairs a province name with its list of CityModel entries, both exposed through read-only
 * getters.
 */
package com.torvodor.freshorder.model;

import java.util.List;

/**
 * 省份及其城市
 *
 */
public class ProvinceModel {
    /** 省份名称 */
    private String name;
    /** 省份下的城市 */
    private List<CityModel> cityList;

    public String getName(){
        return this.name;
    }

    public List<CityModel> getCityList(){
        return this.cityList;
    }
}
