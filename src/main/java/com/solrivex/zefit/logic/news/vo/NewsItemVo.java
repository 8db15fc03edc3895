/*
 * A mutable bean for one news item's display data: a short summary, preview image addresses, a
 * source name, and a rank number with its rank time. The getters and setters read and write the
 * fields directly. setBriefImages keeps the caller's list object itself, so later changes to that
 * list show through here.
 */
package com.solrivex.zefit.logic.news.vo;

import com.zenmelin.service.entity.BaseEntity;

import java.util.List;

/**
 * 功能描述:资讯item数据类
 */

public class NewsItemVo extends BaseEntity {

    private String briefIntroduction;
    private List<String> briefImages;
    private String sourceName;
    /**
     * A boxed Integer, so it stays null until it is set.
     */
    private Integer rankNumber;
    private String rankTime;

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public List<String> getBriefImages() {
        return briefImages;
    }

    public void setBriefImages(List<String> briefImages) {
        this.briefImages = briefImages;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Integer getRankNumber() {
        return rankNumber;
    }

    public void setRankNumber(Integer rankNumber) {
        this.rankNumber = rankNumber;
    }

    public String getRankTime() {
        return rankTime;
    }

    public void setRankTime(String rankTime) {
        this.rankTime = rankTime;
    }

    @Override
    public String toString() {
        // Prints only the five fields declared here; inherited BaseEntity state is left out.
        return "NewsItemVo{" +
                "briefIntroduction='" + briefIntroduction + '\'' +
                ", briefImages=" + briefImages +
                ", sourceName='" + sourceName + '\'' +
                ", rankNumber=" + rankNumber +
                ", rankTime='" + rankTime + '\'' +
                '}';
    }
}
