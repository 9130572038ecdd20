/*
 * Carries one merchant's profile as strings: name and contact details, location and coordinates,
 * document image references, bank account data, business licence data, review status, trade
 * figures, wx_ and ali_ sub-merchant ids and attached salesman info. Nearly every getter returns
 * its field unchanged, so any unset value reads as null; only the four business licence getters
 * return "" when StringUtil.isEmpty judges the value empty. toString prints a fixed subset of the
 * fields.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.StringUtil;

import java.io.Serializable;

public class MerchantModel implements Serializable {
    /**
     * Kept as one string; this class neither splits nor validates it.
     */
    private String ids;
    private String name;
    private String addr;
    /**
     * These trade figures are stored as text exactly as received; nothing here parses, sums or
     * formats them, so arithmetic needs an explicit conversion by the caller.
     */
    private String count_trade;//交易笔数
    private String discount;//已优惠
    private String undiscount;//未优惠
    private String counts;//已支付交易金额
    /**
     * tellphone and phone are separate fields with their own accessors; setting one leaves the
     * other as it was, and toString prints both.
     */
    private String tellphone;
    private String contacts;//联系人名称
    private String phone;//联系电话号码
    private String logo;
    /**
     * Two coordinate pairs, baidu_x/baidu_y and wx_x/wx_y, are stored side by side as text;
     * nothing here converts one pair into the other, so a reader of one pair sees null unless that
     * pair was set itself.
     */
    private String baidu_x;
    private String baidu_y;
    private String wx_x;
    private String wx_y;
    /**
     * Image fields keep whatever string is set; no loading, existence check or format check
     * happens in this class.
     */
    private String shopimage;
    private String id_card_image;
    private String id_card_opposite_image;
    private String bank_image;
    private String aptitude_image;
    /**
     * identity_card is independent of idCard declared below; each has its own accessors, and only
     * identity_card appears in toString.
     */
    private String identity_card;
    private String province;
    private String merchant_license;
    private String merchant_industry;
    private String area;

    /**
     * city, province and area are separate strings with no consistency check between them.
     */
    private String city;
    /**
     * Bank fields are independent strings with no validation; bank_branch is the only one of them
     * that toString leaves out.
     */
    private String bank_type;
    private String bank_acc;
    private String bank_num;
    private String bank_branch;
    private String nike_name;
    private String idCard;

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    /**
     * Returns the attribute field declared further down; Java lets members refer to fields
     * regardless of where they appear in the class body.
     */
    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    private String userids;
    private String attribute;
    /**
     * salesman is a plain string and is not linked to salesManInfo; filling one does not fill the
     * other.
     */
    private String salesman;
    /**
     * The contact name and number live in contacts and phone; contacts is absent from toString
     * while phone is printed.
     */
    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }




    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    private String email;
    private String industry_name;//商户行业
    /**
     * The review state is stored as free text; no allowed values are checked here.
     */
    private String review_statues;//审核状态
    //营业执照相关
    private String businessLicenseType;//营业执照类型
    private String businessLicenseNo;
    private String registDate;//注册日期
    private String expireDate;//到期日期

    /**
     * The sub-merchant id getters return the raw field, without the "" fallback that the licence
     * getters apply.
     */
    public String getWx_sub_mchid() {
        return wx_sub_mchid;
    }

    public void setWx_sub_mchid(String wx_sub_mchid) {
        this.wx_sub_mchid = wx_sub_mchid;
    }

    public String getAli_sub_mchid() {
        return ali_sub_mchid;
    }

    public void setAli_sub_mchid(String ali_sub_mchid) {
        this.ali_sub_mchid = ali_sub_mchid;
    }

    private String wx_sub_mchid ;
    private String ali_sub_mchid;
    private String wx_no ;

    public String getWx_no() {
        return wx_no;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    /**
     * The licence getters differ from the rest of the class: when StringUtil.isEmpty judges the
     * stored value empty they return "", so results can be shown or concatenated without a
     * separate emptiness check.
     */
    public String getBusinessLicenseType() {
        return !StringUtil.isEmpty(businessLicenseType) ? businessLicenseType : "";
    }

    public void setBusinessLicenseType(String businessLicenseType) {
        this.businessLicenseType = businessLicenseType;
    }

    public String getBusinessLicenseNo() {
        return !StringUtil.isEmpty(businessLicenseNo) ? businessLicenseNo : "";
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    /**
     * registDate and expireDate are returned as stored text; no date parsing or format check
     * happens here.
     */
    public String getRegistDate() {
        return !StringUtil.isEmpty(registDate) ? registDate : "";
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getExpireDate() {
        return !StringUtil.isEmpty(expireDate) ? expireDate : "";
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Returns the boxed value as stored, so the result is null until setIsExpired runs; assigning
     * it straight to a boolean would then throw NullPointerException on unboxing.
     */
    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean expired) {
        isExpired = expired;
    }

    /**
     * Returns the stored SalesManInfo reference itself; it is null until setSalesManInfo is
     * called.
     */
    public SalesManInfo getSalesManInfo() {
        return salesManInfo;
    }

    public void setSalesManInfo(SalesManInfo salesManInfo) {
        this.salesManInfo = salesManInfo;
    }

    /**
     * isExpired is set independently and is never computed from expireDate in this class, so both
     * have to be set for them to match.
     */
    private Boolean isExpired;//是否已过期
    private SalesManInfo salesManInfo;//业务员信息



    /**
     * wx_settle_date is stored as text with plain accessors and is not part of toString.
     */
    private String wx_settle_date;

    public String getWx_settle_date() {
        return wx_settle_date;
    }

    public void setWx_settle_date(String wx_settle_date) {
        this.wx_settle_date = wx_settle_date;
    }

    public String getId_card_image() {
        return id_card_image;
    }

    public void setId_card_image(String id_card_image) {
        this.id_card_image = id_card_image;
    }

    public String getId_card_opposite_image() {
        return id_card_opposite_image;
    }

    public void setId_card_opposite_image(String id_card_opposite_image) {
        this.id_card_opposite_image = id_card_opposite_image;
    }

    public String getBank_image() {
        return bank_image;
    }

    public void setBank_image(String bank_image) {
        this.bank_image = bank_image;
    }

    public String getAptitude_image() {
        return aptitude_image;
    }

    public void setAptitude_image(String aptitude_image) {
        this.aptitude_image = aptitude_image;
    }

    public String getMerchant_license() {
        return merchant_license;
    }

    public void setMerchant_license(String merchant_license) {
        this.merchant_license = merchant_license;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMerchant_industry() {
        return merchant_industry;
    }

    public void setMerchant_industry(String merchant_industry) {
        this.merchant_industry = merchant_industry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }



    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getUserids() {
        return userids;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getReview_statues() {
        return review_statues;
    }

    public void setReview_statues(String review_statues) {
        this.review_statues = review_statues;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBank_acc() {
        return bank_acc;
    }

    public void setBank_acc(String bank_acc) {
        this.bank_acc = bank_acc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCount_trade() {
        return count_trade;
    }

    public void setCount_trade(String count_trade) {
        this.count_trade = count_trade;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUndiscount() {
        return undiscount;
    }

    public void setUndiscount(String undiscount) {
        this.undiscount = undiscount;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBaidu_x() {
        return baidu_x;
    }

    public void setBaidu_x(String baidu_x) {
        this.baidu_x = baidu_x;
    }

    public String getBaidu_y() {
        return baidu_y;
    }

    public void setBaidu_y(String baidu_y) {
        this.baidu_y = baidu_y;
    }

    public String getWx_x() {
        return wx_x;
    }

    public void setWx_x(String wx_x) {
        this.wx_x = wx_x;
    }

    public String getWx_y() {
        return wx_y;
    }

    public void setWx_y(String wx_y) {
        this.wx_y = wx_y;
    }

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    /**
     * Prints the 33 fields listed below in a fixed order; contacts, contents, nike_name, idCard,
     * bank_branch, attribute, the four licence fields, wx_sub_mchid, ali_sub_mchid, wx_no,
     * wx_settle_date, isExpired and salesManInfo are left out, so changes to them never show here.
     */
    @Override
    public String toString() {
        // Fields are read directly, so a null one prints as the text null inside the quotes, e.g.
        // name='null', rather than throwing.
        return "MerchantModel{" +
                "ids='" + ids + '\'' +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", count_trade='" + count_trade + '\'' +
                ", discount='" + discount + '\'' +
                ", undiscount='" + undiscount + '\'' +
                ", counts='" + counts + '\'' +
                ", tellphone='" + tellphone + '\'' +
                ", phone='" + phone + '\'' +
                ", logo='" + logo + '\'' +
                ", baidu_x='" + baidu_x + '\'' +
                ", baidu_y='" + baidu_y + '\'' +
                ", wx_x='" + wx_x + '\'' +
                ", wx_y='" + wx_y + '\'' +
                ", shopimage='" + shopimage + '\'' +
                ", id_card_image='" + id_card_image + '\'' +
                ", id_card_opposite_image='" + id_card_opposite_image + '\'' +
                ", bank_image='" + bank_image + '\'' +
                ", aptitude_image='" + aptitude_image + '\'' +
                ", merchant_license='" + merchant_license + '\'' +
                ", identity_card='" + identity_card + '\'' +
                ", province='" + province + '\'' +
                ", merchant_industry='" + merchant_industry + '\'' +
                ", area='" + area + '\'' +
                ", bank_type='" + bank_type + '\'' +
                ", bank_num='" + bank_num + '\'' +
                ", userids='" + userids + '\'' +
                ", salesman='" + salesman + '\'' +
                ", review_statues='" + review_statues + '\'' +
                ", city='" + city + '\'' +
                ", bank_acc='" + bank_acc + '\'' +
                ", email='" + email + '\'' +
                ", industry_name='" + industry_name + '\'' +
                '}';
    }
}
