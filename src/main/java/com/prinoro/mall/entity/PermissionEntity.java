/*
 * Four boolean permission flags, each false in a new instance, read through Lombok getters such as
 * isCanLogin.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class PermissionEntity {
    private boolean canLogin;
    private boolean canPay;
    private boolean canSignIn;
    private boolean canGuess;
}
