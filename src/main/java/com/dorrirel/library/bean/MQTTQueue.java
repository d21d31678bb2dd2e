package com.dorrirel.library.bean;

/**
 * A received MQTT message waiting to be decrypted: its topic and raw payload.
 */
public class MQTTQueue {
    public String topic;
    public byte[] message;

    public MQTTQueue(String topic, byte[] message) {
        this.topic = topic;
        this.message = message;
    }
}
