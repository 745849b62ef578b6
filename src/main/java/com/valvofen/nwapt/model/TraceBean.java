/*
 * Wraps a CustomerProductCollectionVO as a SectionEntity item, or builds a header entry from a
 * flag and header text, so both kinds of entry can sit in one sectioned adapter list.
 */
package com.valvofen.nwapt.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TraceBean extends SectionEntity<CustomerProductCollectionVO> {//这里特别要注意<>里面的类型，应该跟前面继承的时候一致

    public TraceBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TraceBean(CustomerProductCollectionVO weatherLife) {
        super(weatherLife);
    }

}
