// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the SIM's operator
// and its string form ("mobile", "unicom", "telecom").
package com.ixrenix.jiyansdk.utils;

public enum OperatorType {
    UNKNOW("unknow"), NOSIM("nosim"), CMCC("mobile"), CUCC("unicom"), CTCC("telecom");

    private final String name;

    OperatorType(String name) {
        this.name = name;
    }

    public static String getString(OperatorType type) {
        return type == null ? UNKNOW.name : type.name;
    }

    public static OperatorType getOperatorType(String name) {
        for (OperatorType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return UNKNOW;
    }
}
