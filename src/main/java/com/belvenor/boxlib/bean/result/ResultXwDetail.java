/*
 * Describes a nested result: top-level status, message, user and grade values, a list of
 * activities with their award records, an ADInfo block and an ad channel block. ADInfoBean holds
 * base details, button settings, award names and three award structures, one of which uses digit
 * JSON keys mapped through Gson's @SerializedName. Every class is a plain holder whose public
 * fields have getters and setters that only read or assign. Nothing is computed, validated or
 * copied, so absent JSON members leave null objects and lists, 0 numbers and false booleans.
 * Callers must null-check each level before going deeper.
 */
package com.belvenor.boxlib.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested AwardBean implements Serializable, so Java serialization of a whole
 * ResultXwDetail throws NotSerializableException.
 */
public class ResultXwDetail {
    /**
     * status is an int here, while ActivityListBean.status is a String, so the two cannot be
     * compared without a conversion.
     */
    public int status;
    /**
     * Stored as a long, so values beyond the int range are kept without overflow.
     */
    public long current_timestamp;
    public String msg;
    public int userId;
    public String info;
    /**
     * grade and ptype are plain ints with no range check, and an absent key leaves 0.
     */
    public int grade;
    public int ptype;
    /**
     * Null when the key is absent and empty when the JSON holds []; the getter returns this same
     * list, not a copy.
     */
    public List<ActivityListBean> activityList;
    /**
     * The field name starts with capitals, and Gson's default naming matches keys exactly, so only
     * the key "ADInfo" fills it; a key spelled "adInfo" would leave it null.
     */
    public ADInfoBean ADInfo;
    public AdChannelBean adChannel;
    public boolean supportAndroidQ;//true:支持安卓Q版本

    public boolean isSupportAndroidQ() {
        return supportAndroidQ;
    }

    public void setSupportAndroidQ(boolean supportAndroidQ) {
        this.supportAndroidQ = supportAndroidQ;
    }

    public AdChannelBean getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(AdChannelBean adChannel) {
        this.adChannel = adChannel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    public ADInfoBean getADInfo() {
        return ADInfo;
    }

    public void setADInfo(ADInfoBean ADInfo) {
        this.ADInfo = ADInfo;
    }

    /**
     * Each of the six parts may be null on its own; for example, baseInfo can be present while
     * awardList is missing.
     */
    public static class ADInfoBean {

        public BaseInfoBean baseInfo;
        public ButInfoBean butInfo;
        /**
         * Award names are plain strings, and nothing ties their count to the lengths of the lists
         * in awardList.
         */
        public List<String> awardName;
        public AwardGroupValBean awardGroupVal;
        public GroupRangeBean groupRange;
        /**
         * groupRange holds a single item per slot, while awardList holds a whole list per slot.
         */
        public AwardListBean awardList;

        public AwardListBean getAwardList() {
            return awardList;
        }

        public void setAwardList(AwardListBean awardList) {
            this.awardList = awardList;
        }

        public GroupRangeBean getGroupRange() {
            return groupRange;
        }

        public void setGroupRange(GroupRangeBean groupRange) {
            this.groupRange = groupRange;
        }

        public List<String> getAwardName() {
            return awardName;
        }

        public void setAwardName(List<String> awardName) {
            this.awardName = awardName;
        }

        public AwardGroupValBean getAwardGroupVal() {
            return awardGroupVal;
        }

        public void setAwardGroupVal(AwardGroupValBean awardGroupVal) {
            this.awardGroupVal = awardGroupVal;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public ButInfoBean getButInfo() {
            return butInfo;
        }

        public void setButInfo(ButInfoBean butInfo) {
            this.butInfo = butInfo;
        }

        /**
         * Two slots, award0 and award1, each wrap one item under the key "0". Reaching an item
         * takes three null checks, for example groupRange.getAward1().getSlot().getDescription().
         */
        public static class GroupRangeBean {
            public AwardBeanX award0;


            public AwardBeanX award1;

            public AwardBeanX getAward0() {
                return award0;
            }

            public void setAward0(AwardBeanX award0) {
                this.award0 = award0;
            }

            public AwardBeanX getAward1() {
                return award1;
            }

            public void setAward1(AwardBeanX award1) {
                this.award1 = award1;
            }

            /**
             * Wraps exactly one AwardRangeItem; Gson skips any other keys in the same JSON object.
             */
            public static class AwardBeanX {

                // mapped from the JSON key "0"
                @SerializedName("0")
                public AwardRangeItem slot;

                /**
                 * Returns null when the "0" key is absent or is JSON null.
                 */
                public AwardRangeItem getSlot() {
                    return slot;
                }

                public void setSlot(AwardRangeItem slot) {
                    this.slot = slot;
                }

                /**
                 * adid and awardgroup are ints here, while ActivityListBean.adid is a String, so
                 * matching the two needs a conversion such as Integer.parseInt.
                 */
                public static class AwardRangeItem {

                    public int adid;
                    public int awardgroup;
                    public String description;
                    /**
                     * itype has no range limits, and any int is kept as given.
                     */
                    public int itype;

                    public int getAdid() {
                        return adid;
                    }

                    public void setAdid(int adid) {
                        this.adid = adid;
                    }

                    public int getAwardgroup() {
                        return awardgroup;
                    }

                    public void setAwardgroup(int awardgroup) {
                        this.awardgroup = awardgroup;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getItype() {
                        return itype;
                    }

                    public void setItype(int itype) {
                        this.itype = itype;
                    }
                }
            }
        }

        public static class AwardGroupValBean {

            @SerializedName("1")
            public AwardEventOne level1 ;

            @SerializedName("2")
            public AwardEventTwo level2 ;

            @SerializedName("3")
            public AwardEventThree level3 ;

            public AwardEventOne getLevel1() {
                return level1;
            }

            public void setLevel1(AwardEventOne level1) {
                this.level1 = level1;
            }

            public AwardEventTwo getLevel2() {
                return level2;
            }

            public void setLevel2(AwardEventTwo level2) {
                this.level2 = level2;
            }

            public AwardEventThree getLevel3() {
                return level3;
            }

            public void setLevel3(AwardEventThree level3) {
                this.level3 = level3;
            }

            /**
             * AwardEventOne, AwardEventTwo and AwardEventThree have the same two String fields but
             * are separate types. One cannot be assigned to another, and a field change in one
             * must be repeated in the others to keep them alike.
             */
            public static class AwardEventOne {

                public String event;
                /**
                 * value is a String even when it holds a number, so parse it before arithmetic.
                 * For example, "5" becomes 5 with Integer.parseInt, which throws
                 * NumberFormatException on text such as "5.0".
                 */
                public String value;

                public String getEvent() {
                    return event;
                }

                public void setEvent(String event) {
                    this.event = event;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class AwardEventTwo {

                public String event;
                public String value;

                public String getEvent() {
                    return event;
                }

                public void setEvent(String event) {
                    this.event = event;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class AwardEventThree {

                public String event;
                public String value;

                public String getEvent() {
                    return event;
                }

                public void setEvent(String event) {
                    this.event = event;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

        }

        public static class ButInfoBean {

            /**
             * showBut and isLocalAPP are ints, not booleans, so a test must compare against a
             * number; which values mean yes is decided by the reading code.
             */
            public int showBut;
            public String butName;
            public int isLocalAPP;

            public int getShowBut() {
                return showBut;
            }

            public void setShowBut(int showBut) {
                this.showBut = showBut;
            }

            public String getButName() {
                return butName;
            }

            public void setButName(String butName) {
                this.butName = butName;
            }

            public int getIsLocalAPP() {
                return isLocalAPP;
            }

            public void setIsLocalAPP(int isLocalAPP) {
                this.isLocalAPP = isLocalAPP;
            }
        }

        public static class BaseInfoBean {

            public int adid;
            /**
             * AMoney and amoney are two distinct fields that differ only in case, each with its
             * own getter (getAMoney and getAmoney). Gson matches keys case-sensitively, so the
             * JSON key "AMoney" fills only the first and "amoney" only the second. Either one can
             * be 0.0 while the other is set.
             */
            public double AMoney;
            public String unit;
            public String magnitude;
            public String pageName;
            public String appIntro;
            public boolean appReg;
            /**
             * The field is spelled needActvivate, and the JSON key must match that spelling
             * exactly or the value stays false.
             */
            public boolean needActvivate;
            public String appDescription;
            /**
             * appAMoney and avgMoney are Strings, while AMoney and amoney are doubles, so a money
             * value may arrive in either form and needs parsing before it is combined with the
             * doubles.
             */
            public String appAMoney;
            public boolean appBind;
            public String appSize;
            public String appShowMsg;
            /**
             * stopTime and nowDate are kept as unparsed Strings, and no format is enforced.
             */
            public String stopTime;
            public String adName;
            public String nowDate;
            public double amoney;
            public String avgMoney;
            public int adtype;
            public String imgUrl;
            public String h5ActivateUrl;
            public String h5ActivateMethod;
            public String tipsNote;
            /**
             * limit is an int with no range check; an absent key leaves 0.
             */
            public int limit;
            public boolean hasAward;

            /**
             * hasAward and hiddenAward are independent booleans that both default to false, and
             * nothing stops both from being true.
             */
            public boolean hiddenAward;

            public int getAdid() {
                return adid;
            }

            public boolean isHiddenAward() {
                return hiddenAward;
            }

            public void setHiddenAward(boolean hiddenAward) {
                this.hiddenAward = hiddenAward;
            }

            public void setAdid(int adid) {
                this.adid = adid;
            }

            public double getAMoney() {
                return AMoney;
            }

            public void setAMoney(double AMoney) {
                this.AMoney = AMoney;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getMagnitude() {
                return magnitude;
            }

            public void setMagnitude(String magnitude) {
                this.magnitude = magnitude;
            }

            public String getPageName() {
                return pageName;
            }

            public void setPageName(String pageName) {
                this.pageName = pageName;
            }

            public String getAppIntro() {
                return appIntro;
            }

            public void setAppIntro(String appIntro) {
                this.appIntro = appIntro;
            }

            public boolean isAppReg() {
                return appReg;
            }

            public void setAppReg(boolean appReg) {
                this.appReg = appReg;
            }

            public boolean isNeedActvivate() {
                return needActvivate;
            }

            public void setNeedActvivate(boolean needActvivate) {
                this.needActvivate = needActvivate;
            }

            public String getAppDescription() {
                return appDescription;
            }

            public void setAppDescription(String appDescription) {
                this.appDescription = appDescription;
            }

            public String getAppAMoney() {
                return appAMoney;
            }

            public void setAppAMoney(String appAMoney) {
                this.appAMoney = appAMoney;
            }

            public boolean isAppBind() {
                return appBind;
            }

            public void setAppBind(boolean appBind) {
                this.appBind = appBind;
            }

            public String getAppSize() {
                return appSize;
            }

            public void setAppSize(String appSize) {
                this.appSize = appSize;
            }

            public String getAppShowMsg() {
                return appShowMsg;
            }

            public void setAppShowMsg(String appShowMsg) {
                this.appShowMsg = appShowMsg;
            }

            public String getStopTime() {
                return stopTime;
            }

            public void setStopTime(String stopTime) {
                this.stopTime = stopTime;
            }

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getNowDate() {
                return nowDate;
            }

            public void setNowDate(String nowDate) {
                this.nowDate = nowDate;
            }

            public double getAmoney() {
                return amoney;
            }

            public void setAmoney(double amoney) {
                this.amoney = amoney;
            }

            public String getAvgMoney() {
                return avgMoney;
            }

            public void setAvgMoney(String avgMoney) {
                this.avgMoney = avgMoney;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getH5ActivateUrl() {
                return h5ActivateUrl;
            }

            public void setH5ActivateUrl(String h5ActivateUrl) {
                this.h5ActivateUrl = h5ActivateUrl;
            }

            public String getH5ActivateMethod() {
                return h5ActivateMethod;
            }

            public void setH5ActivateMethod(String h5ActivateMethod) {
                this.h5ActivateMethod = h5ActivateMethod;
            }

            public String getTipsNote() {
                return tipsNote;
            }

            public void setTipsNote(String tipsNote) {
                this.tipsNote = tipsNote;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public boolean isHasAward() {
                return hasAward;
            }

            public void setHasAward(boolean hasAward) {
                this.hasAward = hasAward;
            }
        }

        /**
         * Each of the four award lists may be null or empty on its own, so a loop over them needs
         * a null check per list.
         */
        public static class AwardListBean {
            public List<AwardBean> award0;

            public List<AwardBean> award1;

            public List<AwardBean> award2;

            public List<AwardBean> award3;

            public List<AwardBean> getAward0() {
                return award0;
            }

            public void setAward0(List<AwardBean> award0) {
                this.award0 = award0;
            }

            public List<AwardBean> getAward1() {
                return award1;
            }

            public void setAward1(List<AwardBean> award1) {
                this.award1 = award1;
            }

            public List<AwardBean> getAward2() {
                return award2;
            }

            public void setAward2(List<AwardBean> award2) {
                this.award2 = award2;
            }

            public List<AwardBean> getAward3() {
                return award3;
            }

            public void setAward3(List<AwardBean> award3) {
                this.award3 = award3;
            }



            /**
             * All fields are primitives or String, so an instance serializes without reaching a
             * non-serializable member. No serialVersionUID is declared, so the runtime derives one
             * from the class shape. Adding or removing a field makes earlier serialized instances
             * fail to load with InvalidClassException.
             */
            public static class AwardBean implements Serializable {
                public int dlevel;
                public int num;
                /**
                 * needlevel and money are doubles, so a sum such as 0.1 + 0.2 gives
                 * 0.30000000000000004, not 0.3. Round before display or equality checks.
                 */
                public double needlevel;
                public int awardgroup;
                public String event;
                public String groupname;
                public String unit;
                public double money;
                public String progress;
                /**
                 * progressType is a boolean paired with the String progress; how it affects the
                 * reading of progress is left to the calling code.
                 */
                public boolean progressType;

                public boolean isProgressType() {
                    return progressType;
                }

                public void setProgressType(boolean progressType) {
                    this.progressType = progressType;
                }

                public String getProgress() {
                    return progress;
                }

                public void setProgress(String progress) {
                    this.progress = progress;
                }

                public int getDlevel() {
                    return dlevel;
                }

                public void setDlevel(int dlevel) {
                    this.dlevel = dlevel;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public double getNeedlevel() {
                    return needlevel;
                }

                public void setNeedlevel(double needlevel) {
                    this.needlevel = needlevel;
                }

                public int getAwardgroup() {
                    return awardgroup;
                }

                public void setAwardgroup(int awardgroup) {
                    this.awardgroup = awardgroup;
                }

                public String getEvent() {
                    return event;
                }

                public void setEvent(String event) {
                    this.event = event;
                }

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }
            }
        }
    }

    /**
     * Stores every scalar, including ids, counts, ranks and times, as a String, so numeric use
     * needs parsing. For example, pcount "12" becomes 12 via Integer.parseInt, and a null or empty
     * value throws NumberFormatException.
     */
    public static class ActivityListBean {

        public String actid;
        public String status;
        public String adid;
        public String pcount;
        public String etime;
        public String orderindex;
        public String intro;
        public String userrank;
        public String aname;
        public String dlevel;
        /**
         * Null when the key is absent; the getter returns the stored list itself.
         */
        public List<AwardrecordBean> awardrecord;

        public String getActid() {
            return actid;
        }

        public void setActid(String actid) {
            this.actid = actid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getPcount() {
            return pcount;
        }

        public void setPcount(String pcount) {
            this.pcount = pcount;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getOrderindex() {
            return orderindex;
        }

        public void setOrderindex(String orderindex) {
            this.orderindex = orderindex;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getUserrank() {
            return userrank;
        }

        public void setUserrank(String userrank) {
            this.userrank = userrank;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getDlevel() {
            return dlevel;
        }

        public void setDlevel(String dlevel) {
            this.dlevel = dlevel;
        }

        public List<AwardrecordBean> getAwardrecord() {
            return awardrecord;
        }

        public void setAwardrecord(List<AwardrecordBean> awardrecord) {
            this.awardrecord = awardrecord;
        }


        /**
         * money and awardMoeny are both Strings here, unlike AwardBean.money, which is a double.
         */
        public static class AwardrecordBean {

            public String actid;
            public String arank;
            public String merid;
            public String money;
            public String unit;
            public String keycode;
            public String itime;
            /**
             * The field is spelled awardMoeny, and Gson fills it only from a JSON key with that
             * same spelling.
             */
            public String awardMoeny;

            public String getAwardMoeny() {
                return awardMoeny;
            }

            public void setAwardMoeny(String awardMoeny) {
                this.awardMoeny = awardMoeny;
            }

            public String getActid() {
                return actid;
            }

            public void setActid(String actid) {
                this.actid = actid;
            }

            public String getArank() {
                return arank;
            }

            public void setArank(String arank) {
                this.arank = arank;
            }

            public String getMerid() {
                return merid;
            }

            public void setMerid(String merid) {
                this.merid = merid;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getKeycode() {
                return keycode;
            }

            public void setKeycode(String keycode) {
                this.keycode = keycode;
            }

            public String getItime() {
                return itime;
            }

            public void setItime(String itime) {
                this.itime = itime;
            }
        }
    }

    /**
     * name and showName are the only Strings; the other fields are ints that stay 0 when not set,
     * so a 0 cannot be told apart from a missing key.
     */
    public static class AdChannelBean{

        public int boxtype;
        public String name;
        public String showName;
        public int appid;
        public int isShowlogo;
        public int atype;
        public int integral;
        /**
         * upversion is a plain int, and no comparison or range rule is applied here.
         */
        public int upversion;

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public int getBoxtype() {
            return boxtype;
        }

        public void setBoxtype(int boxtype) {
            this.boxtype = boxtype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public int getIsShowlogo() {
            return isShowlogo;
        }

        public void setIsShowlogo(int isShowlogo) {
            this.isShowlogo = isShowlogo;
        }

        public int getAtype() {
            return atype;
        }

        public void setAtype(int atype) {
            this.atype = atype;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getUpversion() {
            return upversion;
        }

        public void setUpversion(int upversion) {
            this.upversion = upversion;
        }
    }
}
