/*
 * A Refreshable whose refresh does nothing.
 */
package com.SelviTec.Security_Lock;

final class EmptyRefresher implements Refreshable {

    @Override
    public void refresh() {
    }
}
