/*
 * Holds a name and a detail string, which the constructor sets and two getters read back.
 */
package com.dorvino.PhoneUpdater.Red_model;

public class Info {
    String Name,Detail;

    public Info(String name, String detail) {
        Name = name;
        Detail = detail;
    }

    public String getName() {
        return Name;
    }

    public String getDetail() {
        return Detail;
    }
}
