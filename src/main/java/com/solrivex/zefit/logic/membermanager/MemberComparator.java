/*
 * Sorts AVObject items by their integer "isMain" field, largest first; each argument is cast to
 * AVObject.
 */
package com.solrivex.zefit.logic.membermanager;

import com.avos.avoscloud.AVObject;

import java.util.Comparator;

public class MemberComparator  implements Comparator {

	public int compare(Object object1, Object object2) {// 实现接口中的方法
		AVObject useInfo1 = (AVObject) object1; // 强制转换
		AVObject useInfo2 = (AVObject) object2;
		int isMain1 = useInfo1.getInt("isMain");
		int isMain2 = useInfo2.getInt("isMain");
		// Example: isMain 1 against 0 gives -1, so the first object sorts ahead.
		return isMain1 > isMain2 ? -1 : (isMain1 < isMain2 ? 1 : 0);
	}

}
