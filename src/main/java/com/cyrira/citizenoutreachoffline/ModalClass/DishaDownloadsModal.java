/*
 * Serializable id-and-name pair; its fields are package-private, so only code in this package can
 * fill them.
 */
package com.cyrira.citizenoutreachoffline.ModalClass;

import java.io.Serializable;

public class DishaDownloadsModal implements Serializable
{

    String id,name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
