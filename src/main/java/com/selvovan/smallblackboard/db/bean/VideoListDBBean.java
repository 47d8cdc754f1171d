/*
 * Plain data holder for one row of the video_list table: each String field is tied to a same-named
 * column through @DbFields, and the class-level @DbTables names the table. Together these let the
 * shared BaseEntity/BaseDao code read and write rows without per-field code. VideoListDao creates
 * the matching table, inserts these beans and reads them back. Fields left unset before an insert
 * stay null.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

/**
 * @ClassName: VideoListDBBean
 * @Description: 视频表
 */
@DbTables(tableName = "video_list")
public class VideoListDBBean extends BaseEntity<VideoListDBBean> {

    private static final long serialVersionUID = 1L;

    @DbFields(columnName = "id")
    private String id;
    @DbFields(columnName = "title")
    private String title;
    @DbFields(columnName = "time")
    private String time;
    @DbFields(columnName = "school")
    private String school;
    @DbFields(columnName = "icon")
    private String icon;
    /**
     * Together with id, this forms the composite primary key of VideoListDao's table, so the same
     * id may be stored once per column_id.
     */
    @DbFields(columnName = "column_id")
    private String column_id;
    /**
     * Kept as text; VideoListDao.setIsRead writes 1 into the column, and a fresh bean leaves it
     * null.
     */
    @DbFields(columnName = "isread")
    private String isread;
    @DbFields(columnName = "other")
    private String other;

    /**
     * Static accessor for the serialization constant; it always returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getSchool() {
        return school;
    }

    public String getIcon() {
        return icon;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getIsread() {
        return isread;
    }

    public String getOther() {
        return other;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setOther(String other) {
        this.other = other;
    }

}
