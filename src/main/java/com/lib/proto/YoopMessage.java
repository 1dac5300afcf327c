package com.lib.proto;

/**
 * 协议消息的基类
 * 
 * 请求与响应都继承此类, ReflectionUtils 组装和解析字段时沿父类向上取到此类为止
 */
public abstract class YoopMessage {

}
