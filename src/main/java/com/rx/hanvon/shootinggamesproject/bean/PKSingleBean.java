/*
 * Extends LitePalSupport, so LitePal persists the fields and fills id when the record is saved.
 * The select flag sits among the stored fields even though it describes list selection.
 */
package com.rx.hanvon.shootinggamesproject.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 单机PK 一场比赛的记录. Its id is the pkId of the match's RingHistoryBean rows.
 */
public class PKSingleBean extends LitePalSupport {
    /**
     * RingHistoryBean rows point here through pkId, so this record needs its saved id before its
     * rounds can be linked.
     */
    private long id;//内部id
    private long createTime;//创建时间(毫秒)
    private int count;//选手人数
    private int userId;//userId
    private boolean select = false;//是否选中

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
