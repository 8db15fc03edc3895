// Stand-in for Umeng's topic list response: a page of topics (empty here) and the next page's URL.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class TopicResponse extends Response {
    public List<Topic> result = new ArrayList<>();
    public String nextPageUrl;
}
