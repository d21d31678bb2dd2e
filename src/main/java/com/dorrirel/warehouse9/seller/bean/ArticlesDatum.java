/*
 * Holds one article, with its image as a library ImagePath object and its creation time as a plain
 * string.
 */
package com.dorrirel.warehouse9.seller.bean;

import com.dorrirel.library.bean.ImagePath;

public class ArticlesDatum{
    public long articleId;
    public ImagePath imagePath;
    public String articleTitle;
    public String articleSummary;
    public String articleInfo;
    public String createTime;
}
