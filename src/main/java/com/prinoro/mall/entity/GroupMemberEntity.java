package com.prinoro.mall.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GroupMemberEntity implements Serializable {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<SubGroupMemberEntity> content;

    /**
     * This class is not static, so each instance holds a reference to its enclosing
     * GroupMemberEntity.
     */
    @Data
    public class SubGroupMemberEntity implements Serializable {

        private String id;
        private String roomId;
        private String nickName;
        private String avatar;
        private String tag;
        private String circle;
        private int level;
        private String userId;
        private int userType;
        /**
         * Lombok drops the "is" prefix for this boolean, generating isLocalSelect() and
         * setLocalSelect().
         */
        private boolean isLocalSelect;
    }
}
