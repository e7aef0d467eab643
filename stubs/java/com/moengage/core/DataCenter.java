// Stand-in for the marketing SDK's data centre choice (not served by any registry here).
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3
}
