package com.app.teachersappalmater.Services;

/**
 * One named value of a service request; CallJson sends it as the element {@code <name>value</name>}.
 */
public class NetParam {
    private final String name;
    private final String value;

    public NetParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
