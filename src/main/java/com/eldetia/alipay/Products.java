/*
 * Builds a fixed catalogue of purchasable unlock items for the keyboard app as ProductDetail
 * records. Each record has a subject, a body that embeds the device identifier read from
 * CoolKeyboardFree.imei, a price label and resId 30. retrieveProductInfo appends the records to
 * the shared instance list in a fixed order and hands that list back: the full unlock comes first,
 * then the per-category unlocks, and ad removal comes last.
 */
package com.eldetia.alipay;

import com.eldetia.coolkeyboard.CoolKeyboardFree;

import java.util.ArrayList;

public final class Products {
    /**
     * Owned by the Products instance and shared across calls, so a caller that edits the returned
     * list also changes what later calls return.
     */
    ArrayList<ProductDetail> mproductlist = new ArrayList<ProductDetail>();

    /**
     * Non-static inner class, so each instance needs an enclosing Products; here instances are
     * created only inside retrieveProductInfo.
     */
    public class ProductDetail{
        /**
         * Every entry built here gets the value 30.
         */
        public int resId;
        public String subject; //商品的标题/交易标题/订单标题/订单关键字等。该参数数值不可空，由商品购买时传入。
        public String body;  //对一笔交易的具体描述信息。如果是多种商品，请将商品描述字符串累加传给body。
        /**
         * Holds a label before the amount, as in "一口价:6.00", not a bare decimal.
         */
        public String price;     //商品单价
    }

    /**
     * Every call appends another 15 entries to the same instance list and returns that list
     * itself, so calling twice on one object yields 30.
     */
    public ArrayList<ProductDetail> retrieveProductInfo(){

        String imei;
        // Read once per call, so all fifteen bodies carry the same value; a null here becomes the
        // text "null" through string concatenation.
        imei = CoolKeyboardFree.imei;

        // Index 0 is the full unlock at 68.00, the highest price in the list.
        ProductDetail detail = new ProductDetail();
        detail.subject = "酷键盘：解锁全部歌曲（去广告）";
        // Bodies follow a comma-separated key:value layout of type, detail and IMEI, with IMEI
        // always last.
        detail.body = "type:keyboardfree,detail:解锁应用内所有歌曲,以及去掉广告,IMEI:"+imei;
        detail.price = "一口价:68.00";
        detail.resId = 30;
        mproductlist.add(detail);


        ProductDetail dd1 = new ProductDetail();
        dd1.subject = "酷键盘：解锁经典回响";
        dd1.body = "type:keyboardfree,detail:解锁经典回响分类歌曲,IMEI:"+imei;
        dd1.price = "一口价:6.00";
        dd1.resId = 30;
        mproductlist.add(dd1);

        // Index 2 at 40.00 is the only category unlock priced above 6.00.
        ProductDetail dd2 = new ProductDetail();
        dd2.subject = "酷键盘：解锁组队歌曲";
        dd2.body = "type:keyboardfree,detail:解锁组队分类歌曲,IMEI:"+imei;
        dd2.price = "一口价:40.00";
        dd2.resId = 30;
        mproductlist.add(dd2);

        ProductDetail dd3 = new ProductDetail();
        dd3.subject = "酷键盘：解锁小清新";
        dd3.body = "type:keyboardfree,detail:解锁小清新分类歌曲,IMEI:"+imei;
        dd3.price = "一口价:6.00";
        dd3.resId = 30;
        mproductlist.add(dd3);

        ProductDetail dd4 = new ProductDetail();
        dd4.subject = "酷键盘：解锁英文经典";
        dd4.body = "type:keyboardfree,detail:解锁英文经典分类歌曲,IMEI:"+imei;
        dd4.price = "一口价:6.00";
        dd4.resId = 30;
        mproductlist.add(dd4);

        ProductDetail dd5 = new ProductDetail();
        dd5.subject = "酷键盘：解锁游戏与动漫";
        dd5.body = "type:keyboardfree,detail:解锁游戏与动漫分类歌曲,IMEI:"+imei;
        dd5.price = "一口价:6.00";
        dd5.resId = 30;
        mproductlist.add(dd5);

        ProductDetail dd6 = new ProductDetail();
        dd6.subject = "酷键盘：解锁日韩流行";
        dd6.body = "type:keyboardfree,detail:解锁日韩流行分类歌曲,IMEI:"+imei;
        dd6.price = "一口价:6.00";
        dd6.resId = 30;
        mproductlist.add(dd6);


        ProductDetail dd7 = new ProductDetail();
        dd7.subject = "酷键盘：解锁无与伦比";
        dd7.body = "type:keyboardfree,detail:解锁无与伦比分类歌曲,IMEI:"+imei;
        dd7.price = "一口价:6.00";
        dd7.resId = 30;
        mproductlist.add(dd7);

        ProductDetail dd8 = new ProductDetail();
        dd8.subject = "酷键盘：解锁神采奕迅";
        dd8.body = "type:keyboardfree,detail:解锁神采奕奕歌曲,IMEI:"+imei;
        dd8.price = "一口价:6.00";
        dd8.resId = 30;
        mproductlist.add(dd8);

        ProductDetail dd9 = new ProductDetail();
        dd9.subject = "酷键盘：解锁民谣风";
        dd9.body = "type:keyboardfree,detail:解锁民谣风分类歌曲,IMEI:"+imei;
        dd9.price = "一口价:6.00";
        dd9.resId = 30;
        mproductlist.add(dd9);


        ProductDetail dd10 = new ProductDetail();
        dd10.subject = "酷键盘：解锁魅力男声";
        dd10.body = "type:keyboardfree,detail:解锁魅力男声分类歌曲,IMEI:"+imei;
        dd10.price = "一口价:6.00";
        dd10.resId = 30;
        mproductlist.add(dd10);

        ProductDetail dd11 = new ProductDetail();
        dd11.subject = "酷键盘：解锁柔情歌姬";
        dd11.body = "type:keyboardfree,detail:解锁柔情歌姬分类歌曲,IMEI:"+imei;
        dd11.price = "一口价:6.00";
        dd11.resId = 30;
        mproductlist.add(dd11);

        ProductDetail dd12 = new ProductDetail();
        dd12.subject = "酷键盘：解锁情意绵绵";
        dd12.body = "type:keyboardfree,detail:解锁情意绵绵分类歌曲,IMEI:"+imei;
        dd12.price = "一口价:6.00";
        dd12.resId = 30;
        mproductlist.add(dd12);

        ProductDetail dd13 = new ProductDetail();
        dd13.subject = "酷键盘：解锁其他歌曲";
        dd13.body = "type:keyboardfree,detail:解锁其他分类歌曲,IMEI:"+imei;
        dd13.price = "一口价:6.00";
        dd13.resId = 30;
        mproductlist.add(dd13);

        // Index 14 removes ads only, while index 0 removes ads and unlocks every song.
        ProductDetail dd14 = new ProductDetail();
        dd14.subject = "酷键盘：去掉广告";
        dd14.body = "type:keyboardfree,detail:去掉应用内所有广告,IMEI:"+imei;
        dd14.price = "一口价:6.00";
        dd14.resId = 30;
        mproductlist.add(dd14);

        // Returns the field itself rather than a copy.
        return mproductlist;

    }

}
