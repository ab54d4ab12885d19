/*
 * Orders comment entities by createTime, oldest first, using compareValues; a null createTime, if
 * the type allows one, sorts first.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity

class CreateTimeComparatorOne : Comparator<CommentDetailDomainEntity> {
    override fun compare(o1: CommentDetailDomainEntity, o2: CommentDetailDomainEntity): Int {
        return compareValues(o1.createTime, o2.createTime)
    }
}
