/*
 * An object that can be told to bring its state up to date through refresh.
 */
package com.SelviTec.Security_Lock;

public interface Refreshable {
    void refresh();
}
