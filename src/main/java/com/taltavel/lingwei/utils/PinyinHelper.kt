/*
 * Converts Chinese text to pinyin through pinyin4j for search and A–Z grouping, and works out
 * which characters of a name to highlight for a search keyword. Every lookup asks for lowercase,
 * toneless output and takes the first reading, falling back to the character itself.
 * computeHighlightIndices tries three stages in order: a literal Chinese match, a full-pinyin
 * match mapped back through a per-letter index list, then initials as a subsequence. It returns
 * from the first stage that applies.
 */
package com.taltavel.lingwei.utils

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 拼音工具类
 * 负责处理汉字转拼音逻辑
 */
object PinyinHelper {

    /**
     * 获取单个字符的拼音（无音调，小写）
     * 如果非中文字符，直接返回字符本身
     */
    private fun getFirstPinyin(char: Char): String {
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        try {
            val pinyinArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(char, format)
            // A null result for non-Chinese input, or an empty array, yields the character itself,
            // so digits and Latin letters pass through unchanged.
            return pinyinArray?.getOrNull(0) ?: char.toString()
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            return char.toString()
        }
    }

    /**
     * 获取字符串的完整拼音（用于搜索匹配，无空格）
     */
    fun getPinyin(str: String): String {
        val sb = StringBuilder()
        for (char in str) {
            // Each character adds its first reading, so "张三" becomes "zhangsan"; a polyphone uses
            // its first reading.
            sb.append(getFirstPinyin(char))
        }
        return sb.toString()
    }

    /**
     * 获取字符串首字母（用于A-Z索引分组）
     * 返回大写字母或 "#"
     */
    fun getFirstLetter(str: String): String {
        if (str.isEmpty()) return "#"
        val char = str[0]
        val pinyin = getFirstPinyin(char)
        // A first character such as '3' comes back as "3" and goes to the "#" group, while 'a'
        // comes back as "a" and gives "A".
        return if (pinyin[0].isLetter()) {
            pinyin.substring(0, 1).uppercase()
        } else {
            "#"
        }
    }

    /**
     * 核心算法：计算高亮索引
     * 
     * @param keyword 搜索关键词 (用户输入)
     * @param name 原始名称 (例如: "张三")
     * @param pinyinFull 全拼 (例如: "zhangsan")
     * @param pinyinInitials 首字母 (例如: "zs")
     * @return Set<Int> 需要高亮的字符索引集合
     */
    fun computeHighlightIndices(
        keyword: String,
        name: String,
        pinyinFull: String,
        pinyinInitials: String
    ): Set<Int> {
        // Keywords that are empty or only whitespace highlight nothing.
        if (keyword.isBlank()) return emptySet()
        
        val lowerKey = keyword.lowercase()
        val indices = mutableSetOf<Int>()

        // 1. 优先匹配原始汉字
        if (keyword.any { isChineseChar(it) }) {
            // 如果关键词包含汉字，直接查找原始名称中的匹配位置
            var startIdx = 0
            // The search restarts one past each match start, so overlapping hits count: "张张" in
            // "张张张" sets 0, 1 and 2. Any Chinese character in the keyword makes this the only
            // stage, even when nothing matches.
            while (true) {
                val idx = name.indexOf(keyword, startIdx)
                if (idx == -1) break
                // 高亮匹配到的汉字
                for (i in idx until idx + keyword.length) {
                    indices.add(i)
                }
                startIdx = idx + 1
            }
            return indices
        }

        // 2. 匹配全拼
        if (pinyinFull.lowercase().contains(lowerKey)) {
            // 找到全拼匹配的位置
            val fullPinIdx = pinyinFull.lowercase().indexOf(lowerKey)
            
            // 遍历全拼字符串，每个字符对应原始名称的一个汉字
            // 我们需要逻辑反推哪些汉字对应了这段全拼
            // 我们可以构建 map:
            // fullPinChar index -> name char index
            
            // 重新构建 Name 到 Pinyin 的映射 (简化的反向映射)
            // 注意：多音字可能会导致索引不一致，这里尽量简化
            
            val map = buildPinyinCharToNameIndexMap(name)
            
            // Each occurrence's letters are turned into name indices through map; keyword "gs" in
            // "zhangsan" starts at 4, letters 4 and 5 map to 0 and 1, so both characters
            // highlight.
            var pinIndex = fullPinIdx
            while (pinIndex != -1) {
                // 将这段匹配的全拼的索引转换为原始名称的索引
                for (i in pinIndex until pinIndex + lowerKey.length) {
                    // Map is built from name, not from pinyinFull, so letters beyond its end add
                    // nothing.
                    if (i < map.size) {
                        indices.add(map[i])
                    }
                }
                // Restarting at pinIndex + 1 finds overlapping occurrences; the loop ends when
                // indexOf returns -1.
                pinIndex = pinyinFull.lowercase().indexOf(lowerKey, pinIndex + 1)
            }
            return indices
        }

        // 3. 匹配首字母
        val lowerInitials = pinyinInitials.lowercase()
        // 只有当首字母匹配或包含关键词时才计算
        if (lowerInitials.startsWith(lowerKey) || lowerInitials.contains(lowerKey)) {
             // 遍历每个字符，查看是否匹配关键词的 "下一个" 字符
             var keywordIndex = 0
             
             // 我们只需要遍历 name，同时遍历 keyword 尝试匹配
             // 这是一个简单的“子序列匹配”即首字母匹配
             
             // 遍历 name indices，如果 name char 是汉字，取拼音首字母；如果是字母数字，取本身
             // 如果当前首字母 == keyword 的当前字符，则 index 加入 set，keyword 指针前进
             
             for (i in name.indices) {
                 // Greedy subsequence match: each keyword letter takes the first later character
                 // whose initial equals it, so "zs" against "张小三" highlights 0 and 2. Indices from
                 // a partial match stay in the set, and the loop stops once every keyword letter
                 // is used.
                 if (keywordIndex >= lowerKey.length) break
                 val char = name[i]
                 val initial = if (isChineseChar(char)) {
                     // 获取拼音首字母
                     try {
                        val format = HanyuPinyinOutputFormat().apply {
                            caseType = HanyuPinyinCaseType.LOWERCASE
                            toneType = HanyuPinyinToneType.WITHOUT_TONE
                        }
                        val pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(char, format)
                        // A null or empty reading falls back to the lowercased character.
                        pinyins?.firstOrNull()?.firstOrNull() ?: char.lowercaseChar()
                     } catch (e: Exception) { char.lowercaseChar() }
                 } else {
                     char.lowercaseChar()
                 }
                 
                 // Spaces and punctuation are skipped without using up a keyword letter.
                 if (!initial.isLetterOrDigit()) continue
                 
                 if (initial == lowerKey[keywordIndex]) {
                     indices.add(i)
                     keywordIndex++
                 }
             }
        }

        return indices
    }

    private fun isChineseChar(char: Char): Boolean {
        // Only the CJK Unified Ideographs block counts, so characters outside it are treated as
        // non-Chinese in every stage.
        return char.code in 0x4E00..0x9FFF
    }
    
    // 辅助：构建拼音下标对应原文下标的列表
    // 例如 "张三" -> ['z','h','a','n','g', 's','a','n'] -> [0,0,0,0,0, 1,1,1]
    // 优化：这里我们只需要知道 "全拼串" 的 index 对应 "原文" 的 index
    private fun buildPinyinCharToNameIndexMap(name: String): List<Int> {
        val list = mutableListOf<Int>()
        val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }
        for (i in name.indices) {
            val char = name[i]
            if (isChineseChar(char)) {
                try {
                    val pys = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(char, format)
                    // A character with no reading adds no entries to the list.
                    val py = pys?.firstOrNull() ?: ""
                     for (c in py) {
                        list.add(i)
                    }
                } catch (e: Exception) {
                    list.add(i) // 异常时，假设它是1:1
                }
            } else {
                 // Non-Chinese characters take one slot each, matching the single character
                 // getPinyin emits for them.
                 list.add(i)
            }
        }
        return list
    }
}
