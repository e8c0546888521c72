/*
 * Pairs a sender's nickname and user id with a receiver's, as a Lombok data class.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ChatShellPackageEntity {
    private String sendNickName;
    private String sendUserId;
    private String receiveNickName;
    private String receiveUserId;

    /**
     * Sender values come before receiver values, and Lombok adds no no-argument constructor here.
     */
    public ChatShellPackageEntity(String sendNickName, String sendUserId, String receiveNickName, String receiveUserId) {
        this.sendNickName = sendNickName;
        this.sendUserId = sendUserId;
        this.receiveNickName = receiveNickName;
        this.receiveUserId = receiveUserId;
    }
}
