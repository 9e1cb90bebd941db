/*
 * Holds one shot record for a PK match, persisted through LitePal's LitePalSupport base and passed
 * between Android components as a Parcelable. The fields hold the shot's hex payload, ring result,
 * time, coordinate strings, selection flag, ring total, storage type, shot count and the PK, user
 * and name it belongs to. writeToParcel, the Parcel constructor and readFromParcel all walk the
 * same twelve fields in the same order. A field that is added or moved must change in all three
 * together, or every later value is read into the wrong field.
 */
package com.rx.hanvon.shootinggamesproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * PK赛 存储线上服务器发射记录
 */
public class RingAllOnlineBean extends LitePalSupport implements Parcelable {
    private long id;//内部id
    private String hex;//子弹16进制
    private String ring;//最终几环
    private String time;//发射时间
    /**
     * Starts as an empty list so a new bean can be appended to at once; the Parcel readers replace
     * it with whatever was written, which is null if a null list was written.
     */
    private List<String> list = new ArrayList<>();//子弹坐标集合
    private boolean select = false;//是否选中
    private double sumRing = 0;//环数总和
    private int type = 0;//bin的存储格式
    private float userTimes;//发射次数
    private long pkId;//pkId
    private int userId;//userId
    private String name;//名字

    public RingAllOnlineBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so this order is the only contract between the two.
     */
    protected RingAllOnlineBean(Parcel in) {
        id = in.readLong();
        hex = in.readString();
        ring = in.readString();
        time = in.readString();
        list = in.createStringArrayList();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        select = in.readByte() != 0;
        sumRing = in.readDouble();
        type = in.readInt();
        userTimes = in.readFloat();
        pkId = in.readLong();
        userId = in.readInt();
        name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild beans, or arrays of them, from a Parcel; it hands
     * single beans to the Parcel constructor.
     */
    public static final Creator<RingAllOnlineBean> CREATOR = new Creator<RingAllOnlineBean>() {
        @Override
        public RingAllOnlineBean createFromParcel(Parcel in) {
            return new RingAllOnlineBean(in);
        }

        @Override
        public RingAllOnlineBean[] newArray(int size) {
            return new RingAllOnlineBean[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public double getSumRing() {
        return sumRing;
    }

    public void setSumRing(double sumRing) {
        this.sumRing = sumRing;
    }

    public float getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(float userTimes) {
        this.userTimes = userTimes;
    }

    public long getId() {
        return id;
    }

    /**
     * Takes an int and widens it to the long id; the long overload further down sets the same
     * field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes fixes the read order in the Parcel constructor and in
        // readFromParcel.
        dest.writeLong(id);
        dest.writeString(hex);
        dest.writeString(ring);
        dest.writeString(time);
        dest.writeStringList(list);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeDouble(sumRing);
        dest.writeInt(type);
        dest.writeFloat(userTimes);
        dest.writeLong(pkId);
        dest.writeInt(userId);
        dest.writeString(name);
    }

    /**
     * Refills an existing bean from a Parcel in the same order as the constructor, overwriting
     * every field including list.
     */
    public void readFromParcel(Parcel source) {
        id = source.readLong();
        hex = source.readString();
        ring = source.readString();
        time = source.readString();
        list = source.createStringArrayList();
        select = source.readByte() != 0;
        sumRing = source.readDouble();
        type = source.readInt();
        userTimes = source.readFloat();
        pkId = source.readLong();
        userId = source.readInt();
        name = source.readString();
    }
}
