package com.dorrirel.library.bean;

/**
 * A decrypted MQTT message, parsed from its JSON; topic and state are set by the receiver.
 */
public class ChatMessage {
    public String topic;
    public int state;
    /** The message type (8002-8005 carry an MqttCommMsg). */
    public int m8;
    public int m2;
    /** The JSON of the carried MqttCommMsg. */
    public String m3;
    /** The message source, "JhsjMsg" for the app's own messages. */
    public String m4;
    /** The openId of the member the message is for. */
    public String m5;
}
