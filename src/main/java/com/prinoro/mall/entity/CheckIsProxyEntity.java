/*
 * Wraps one boolean flag; Lombok generates isProxy() and setProxy(boolean) for it.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CheckIsProxyEntity {

    /**
     * isProxy : true
     */

    private boolean isProxy;

}
