/*
 * A list of MchHelpItem categories plus one image path.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class MchHelpMsg{
    public List<MchHelpItem> mchHelpItems;
    public String imagePath;
}
