/*
 * Holds one zone entry as plain fields plus a list of attached images, with Lombok generating
 * accessors and a constructor taking all seven fields in declaration order.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ZoneListBeanV2 {
    /**
     * id : 387b9ab40a28034a6fadb3e43c516995
     * name : ces
     * summary : test
     * type : 1
     * page :
     * remark : -test
     * sysAttachDTOS : [{"thumbUrl":"图片地址","attachUrl":"图片地址","summ":null}]
     */

    private String id;
    private String name;
    private String summary;
    private int type;
    private String page;
    private String remark;
    private List<SysAttachDTOS> sysAttachDTOS;
    @Data
    public class SysAttachDTOS {
        private String thumbUrl;
        private String attachUrl;
        private String summ;
    }
}
