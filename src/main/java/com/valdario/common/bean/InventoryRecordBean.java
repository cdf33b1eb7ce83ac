/*
 * One page of inventory records, wrapped twice. The outer records object holds a list that is also
 * named records, whose items are RecordsBean. Each item has a storage space's name, picture and
 * type, a creation time and three codes.
 */
package com.valdario.common.bean;

import java.util.List;

/**
 * 盘点记录（分页）
 */
public class InventoryRecordBean {
    private RecordsBeanX records;

    public RecordsBeanX getRecords() {
        return records;
    }

    public static class RecordsBeanX {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String spaceName;
            private String spacePicture;
            private int spaceType;
            private String createTime;
            private int statisticType;//1 = 自动盘点, 其他 = 定时盘点
            /**
             * result and status are Integer, so they are null when absent; compare them with
             * equals, or unbox them only after a null check.
             */
            private Integer result;//1/3 = 正常, 2 = 异常
            private Integer status;//1 = 未确认

            public String getId() {
                return id;
            }

            public String getSpaceName() {
                return spaceName;
            }

            public String getSpacePicture() {
                return spacePicture;
            }

            public int getSpaceType() {
                return spaceType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatisticType() {
                return statisticType;
            }

            public Integer getResult() {
                return result;
            }

            public Integer getStatus() {
                return status;
            }
        }
    }
}
