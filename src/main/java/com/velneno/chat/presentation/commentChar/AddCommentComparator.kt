/*
 * Orders map keys by their item's comment updateTime via swapped compareValues; missing keys or
 * null times sort last.
 */
package com.velneno.chat.presentation.commentChar

// 根据 updateTime 降序排列
class AddCommentComparator(val map: LinkedHashMap<String, CommentCharItemUiModel>) : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(map[o2]?.comment?.updateTime, map[o1]?.comment?.updateTime)
    }}
