/*
 * Serializable message holding a target topic id, a title and body text.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * MQTT消息
 */

public class MqttCommMsg implements Serializable{
    public String targetId;// 目标主题
    public String msgTitle;// 消息标题
    public String msgContent;// 消息内容
}
