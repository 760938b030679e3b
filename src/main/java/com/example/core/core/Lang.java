package com.example.core.core;

/**
 * The language a crash was raised in.
 */
public enum Lang {
    JAVA("java");

    private final String name;

    Lang(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
