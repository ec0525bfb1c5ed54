/*
 * Accepts rows without keeping them and always reports itself completed.
 */
package com.adventnet.sym.adsm.common.server.model;

import java.util.Properties;

public class NativeListener
{

public void addRow(Properties props)
{

}

public boolean isCompleted() {
    return true;
}
}
