// Stand-in for the Baidu ad SDK (com.baidu.mobads, older API): banner sizes.
package com.baidu.mobads;

public enum AdSize {
    Banner, Square
}
