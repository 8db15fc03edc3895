/*
 * Enumerates the body-shape categories shown to users, each with a short type label, a one-line
 * remark and a drawable resource id. Every category appears twice, as a _male and a _female
 * constant, and both constants of a pair carry identical values. Code that picks a constant by
 * gender therefore gets the same text and image either way.
 */
package com.solrivex.zefit.logic.measure.vo;

import com.solrivex.zefit.R;

/**
 * 体型类型
 */
public enum BodyShapeType {

    /**
     * Each pair shares its label, remark and drawable; only the constant name records the gender.
     */
    standard_male("标准型","你的身材很棒哦，请加油保持。",R.drawable.bodily_form_standard),
    standard_female("标准型","你的身材很棒哦，请加油保持。",R.drawable.bodily_form_standard),

    a_carrot_male("运动不足型","胖成胡萝卜啦，少年你减脂增肌可好？",R.drawable.bodily_form_carota),
    a_carrot_female("运动不足型","胖成胡萝卜啦，少年你减脂增肌可好？",R.drawable.bodily_form_carota),

    b_cucumber_male("偏瘦型","瘦cry成黄瓜啦，小心被霾风吹走哦。",R.drawable.bodily_form_cucumber),
    b_cucumber_female("偏瘦型","瘦cry成黄瓜啦，小心被霾风吹走哦。",R.drawable.bodily_form_cucumber),

    c_eggplant_male("非常肌肉型","胖的有辣么点像茄子君，你懂的。",R.drawable.bodily_form_eggplant),
    c_eggplant_female("非常肌肉型","胖的有辣么点像茄子君，你懂的。",R.drawable.bodily_form_eggplant),

    d_banner_male("偏瘦肌肉型","你有香蕉一般的完美体型，你爸妈造吗？",R.drawable.bodily_form_banana),
    d_banner_female("偏瘦肌肉型","你有香蕉一般的完美体型，你爸妈造吗？",R.drawable.bodily_form_banana),

    e_apple_male("隐形肥胖","体型和苹果一样圆咕噜，胖觉不爱了。",R.drawable.bodily_form_apple),
    e_apple_female("隐形肥胖","体型和苹果一样圆咕噜，胖觉不爱了。",R.drawable.bodily_form_apple),

    f_guava_male("肥胖型","HI，肌肉肥壮的番石榴，该控制体重啦。",R.drawable.bodily_form_pomegranate),
    f_guava_female("肥胖型","HI，肌肉肥壮的番石榴，该控制体重啦。",R.drawable.bodily_form_pomegranate),

    g_watermelon_male("重度肥胖型","胖成大西瓜啦，速度控制饮食动起来。",R.drawable.bodily_form_watermelon),
    g_watermelon_female("重度肥胖型","胖成大西瓜啦，速度控制饮食动起来。",R.drawable.bodily_form_watermelon),


    h_grapefruit_male("肌肉型","这粗犷线条和肥硕身材，和柚子君有一比。",R.drawable.bodily_form_shaddock),
    h_grapefruit_female("肌肉型","这粗犷线条和肥硕身材，和柚子君有一比。",R.drawable.bodily_form_shaddock);


    /**
     * Enum constants are process-wide singletons, so a setter call changes this value for every
     * user of that constant until the process ends.
     */
    private String shapeType;
    private String shapeDesc;
    private int shapeImageRes;

    /**
     * Arguments are, in order, the category label, the remark text and the drawable resource id.
     */
    BodyShapeType(String shapeType,String shapeDesc,int shapeImageRes){
        this.shapeType=shapeType;
        this.shapeDesc=shapeDesc;
        this.shapeImageRes=shapeImageRes;

    }

    public String getShapeType() {
        return shapeType;
    }

    /**
     * Mutates shared enum state, so a change here is seen by every screen that reads this
     * constant.
     */
    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public String getShapeDesc() {
        return shapeDesc;
    }

    public void setShapeDesc(String shapeDesc) {
        this.shapeDesc = shapeDesc;
    }

    /**
     * Returns an R.drawable id to load as the category's image.
     */
    public int getShapeImageRes() {
        return shapeImageRes;
    }

    public void setShapeImageRes(int shapeImageRes) {
        this.shapeImageRes = shapeImageRes;
    }
}
