/*
 * Holds a decoded reply that carries only a status code and a message.
 */
package com.talnerel.xlsy.entity;

// Reply of address_add.
public class ModAndAddressEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
