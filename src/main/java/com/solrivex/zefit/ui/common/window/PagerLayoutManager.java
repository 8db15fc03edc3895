/*
 * Switches a page between five mutually exclusive views: a content layout plus optional loading,
 * network-failure, data-load-failure and no-data layouts. The layouts come from either constructor
 * or the setters, and setPagerLayout makes the one matching the given PagerState visible while
 * hiding the other four. Layouts that were never supplied stay null and are skipped by
 * setLayoutVisible. A manager built with only the content layout can therefore still be driven
 * through every state; it simply hides the content in the non-normal states.
 */
package com.solrivex.zefit.ui.common.window;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Desc : Pager切换
 */
public class PagerLayoutManager {

    public  static final String  Tag = "PagerLayoutManager";

    /**
     * Each constant selects which one of the five layouts setPagerLayout makes VISIBLE;
     * NO_DATE_STATE maps to the no-data layout.
     */
    public enum PagerState { NORMAL_STATE, /*数据正常显示*/
        DATA_LOADING_STATE, /*正在加载数据状态*/
        NETWORK_FAILED_STATE, /*网络请求失败后的数据显示*/
        DATA_LOAD_FAILED_STATE, /*数据加载失败*/
        NO_DATE_STATE /*无数据显示*/
    }

    /**
     * Last state passed to setPagerLayout; it is null until the first call.
     */
    private PagerState       pagerState;

    /*正常显示的View*/
    private RelativeLayout   contentRel;

    /*正在加载的view*/
    private RelativeLayout   loadingRel;

    /*网络加载失败后的View*/
    private RelativeLayout   networkFailedRel;

    /*数据加载失败后的View*/
    private RelativeLayout   dataLoadedFailedRel;

    /*没有数据*/
    private RelativeLayout   noDataRel;

    /**
     * With this constructor the other four layouts start null, so a state change only toggles the
     * content view until the setters supply them.
     */
    public PagerLayoutManager(RelativeLayout contentRelativeLayout) {
        this.contentRel = contentRelativeLayout;
    }

    /**
     * Any argument may be null, because null layouts are ignored when the state switches.
     */
    public PagerLayoutManager(RelativeLayout contentRelativeLayout ,RelativeLayout loadingRelativeLayout, RelativeLayout netWorkFailedRelativeLayout ,
                              RelativeLayout dataLoadedFailedRelativeLayout ,RelativeLayout noDataRelativeLayout) {
        this.contentRel = contentRelativeLayout;

        this.loadingRel   =  loadingRelativeLayout;

        this.networkFailedRel = netWorkFailedRelativeLayout; //网络加载失败后的View;

        this.dataLoadedFailedRel = dataLoadedFailedRelativeLayout; //数据加载失败后的View;

        this.noDataRel = noDataRelativeLayout;
    }

    /**
     * A layout supplied through a setter keeps its current visibility until the next
     * setPagerLayout call.
     */
    public void setLoadingLayout(RelativeLayout loadingRelativeLayout){

        this.loadingRel = loadingRelativeLayout;
    }

    public void setNetworkFailedLayout(RelativeLayout netWorkFailedRelativeLayout){

        this.networkFailedRel = netWorkFailedRelativeLayout; //网络加载失败后的View;
    }

    public void setDataLoadedFailedLayout(RelativeLayout dataLoadedFailedRelativeLayout){

        this.dataLoadedFailedRel = dataLoadedFailedRelativeLayout; //数据加载失败后的View;
    }

    public void setNoDataLayout(RelativeLayout noDataRelativeLayout){

        this.noDataRel = noDataRelativeLayout;
    }

    /**
     * Records the state and then sets the visibility of all five layouts, so the result never
     * depends on the previous state. Example: NETWORK_FAILED_STATE makes networkFailedRel VISIBLE
     * and the other four GONE, which also takes them out of the layout. Passing a null state makes
     * the switch throw a NullPointerException, as switching on a null enum always does.
     */
    public void setPagerLayout(PagerState pagerState){

        this.pagerState = pagerState;

        switch (this.pagerState){

            case NORMAL_STATE:{

                setLayoutVisible(contentRel, View.VISIBLE);

                setLayoutVisible(loadingRel,  View.GONE);

                setLayoutVisible(networkFailedRel,  View.GONE);

                setLayoutVisible(dataLoadedFailedRel,  View.GONE);

                setLayoutVisible(noDataRel,  View.GONE);
            }
                break;

            case DATA_LOADING_STATE:{

                setLayoutVisible(contentRel, View.GONE);

                setLayoutVisible(loadingRel,  View.VISIBLE);

                setLayoutVisible(networkFailedRel,  View.GONE);

                setLayoutVisible(dataLoadedFailedRel,  View.GONE);

                setLayoutVisible(noDataRel,  View.GONE);

            }break;

            case NETWORK_FAILED_STATE:{

                setLayoutVisible(contentRel,  View.GONE);

                setLayoutVisible(loadingRel,  View.GONE);

                setLayoutVisible(networkFailedRel,  View.VISIBLE);

                setLayoutVisible(dataLoadedFailedRel,  View.GONE);

                setLayoutVisible(noDataRel,  View.GONE);

            }break;

            case DATA_LOAD_FAILED_STATE:{

                setLayoutVisible(contentRel,  View.GONE);

                setLayoutVisible(loadingRel,  View.GONE);

                setLayoutVisible(networkFailedRel,  View.GONE);

                setLayoutVisible(dataLoadedFailedRel,  View.VISIBLE);

                setLayoutVisible(noDataRel,  View.GONE);

            }break;

            // Control continues into default here, and default only breaks, so no further views
            // change.
            case NO_DATE_STATE:{

                setLayoutVisible(contentRel,  View.GONE);

                setLayoutVisible(loadingRel,  View.GONE);

                setLayoutVisible(networkFailedRel,  View.GONE);

                setLayoutVisible(dataLoadedFailedRel,  View.GONE);

                setLayoutVisible(noDataRel,  View.VISIBLE);
            }

            default:

                break;
        }
    }

    /**
     * Null-safe wrapper around View.setVisibility. The flag is passed through unchanged, so it
     * should be VISIBLE, INVISIBLE or GONE.
     */
    public void setLayoutVisible(RelativeLayout layout ,int  flag){

        if(layout != null){

            layout.setVisibility(flag);
        }
    }
}
