package com.valvofen.nwapt.api;

import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.model.Carousel;
import com.valvofen.nwapt.model.CollectionSuccess;
import com.valvofen.nwapt.model.Command;
import com.valvofen.nwapt.model.CommandProductInfoVO;
import com.valvofen.nwapt.model.CommentDetailBean;
import com.valvofen.nwapt.model.CommondWordDTO;
import com.valvofen.nwapt.model.ConsultDetailVO;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.CustomerApplySalesReturnVO;
import com.valvofen.nwapt.model.CustomerCenterOrderBase;
import com.valvofen.nwapt.model.CustomerHistoricalRecordVO;
import com.valvofen.nwapt.model.CustomerKillProductBean;
import com.valvofen.nwapt.model.CustomerProductCollectionVO;
import com.valvofen.nwapt.model.CustomerSalesReturnDetailVO;
import com.valvofen.nwapt.model.CustomerSalesReturnVO;
import com.valvofen.nwapt.model.CustomerStoreCollection;
import com.valvofen.nwapt.model.CustomerStoreVO;
import com.valvofen.nwapt.model.DTO.ActivityRemindDTO;
import com.valvofen.nwapt.model.DTO.AddressBean;
import com.valvofen.nwapt.model.DTO.BirthdayBean;
import com.valvofen.nwapt.model.DTO.CommentCustomerDTO;
import com.valvofen.nwapt.model.DTO.CustomerActivityProductPageVO;
import com.valvofen.nwapt.model.DTO.CustomerKillProductPageDTO;
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.DTO.CustomerShareDTO;
import com.valvofen.nwapt.model.DTO.CustomerStoreDTO;
import com.valvofen.nwapt.model.DTO.CustomerbrowseDTO;
import com.valvofen.nwapt.model.DTO.HomePageStoreLineProductDTO;
import com.valvofen.nwapt.model.DTO.ImStoreToUserVO;
import com.valvofen.nwapt.model.DTO.ImVisitInfoDTO;
import com.valvofen.nwapt.model.DTO.OrderGetDTO;
import com.valvofen.nwapt.model.DTO.OrderInStorePageDTO;
import com.valvofen.nwapt.model.DTO.PageInfoDTO;
import com.valvofen.nwapt.model.DTO.SalesReturnDTO;
import com.valvofen.nwapt.model.DTO.SalesReturnExpressDTO;
import com.valvofen.nwapt.model.DTO.SimilarProductDTO;
import com.valvofen.nwapt.model.DTO.SpellDTO;
import com.valvofen.nwapt.model.DTO.SpellDetailsDTO;
import com.valvofen.nwapt.model.DTO.SpellPageDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductCommentCustomer;
import com.valvofen.nwapt.model.DTO.StoreLineProductPostageDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductTotalDTO;
import com.valvofen.nwapt.model.DTO.UserAddressDTO;
import com.valvofen.nwapt.model.DTO.UserLoginDTO;
import com.valvofen.nwapt.model.DTO.UserMobileChangeDTO;
import com.valvofen.nwapt.model.DTO.UserPasswordChangeDTO;
import com.valvofen.nwapt.model.DTO.UserPasswordCheckDTO;
import com.valvofen.nwapt.model.DTO.UserProductBrowse;
import com.valvofen.nwapt.model.DTO.UserProductCollection;
import com.valvofen.nwapt.model.ExpressChannel;
import com.valvofen.nwapt.model.HomeSecBean;
import com.valvofen.nwapt.model.KillTimeBean;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.OrderExpressDetail;
import com.valvofen.nwapt.model.OrderInStorePageVO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.PersonalProductCommentVO;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductDetail;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.valvofen.nwapt.model.ProductSpec;
import com.valvofen.nwapt.model.SalesReturnFlowDTO;
import com.valvofen.nwapt.model.SalesReturnReason;
import com.valvofen.nwapt.model.SearchEngineForProductPageVO;
import com.valvofen.nwapt.model.SearchPageInfoDTO;
import com.valvofen.nwapt.model.SetDefaultSignDTO;
import com.valvofen.nwapt.model.ShareMsg;
import com.valvofen.nwapt.model.ShareProductInfoVO;
import com.valvofen.nwapt.model.SpellModel;
import com.valvofen.nwapt.model.SpellUserInfo;
import com.valvofen.nwapt.model.StoreLineProductCategory;
import com.valvofen.nwapt.model.StoreLineProductShareVO;
import com.valvofen.nwapt.model.StoreProduceOnList;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.model.UserAccountChangeDTO;
import com.valvofen.nwapt.model.UserAddress;
import com.valvofen.nwapt.model.UserMobileCodeCheckDTO;
import com.valvofen.nwapt.model.UserSearchInfoVO;
import com.valvofen.nwapt.model.WXPayBean;
import com.valvofen.nwapt.ui.activity.order_pay.SpellOrderAddDTO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 服务器接口
 */
public interface ApiService {
        /**
         * 获取首页轮播图
         * @return
         */
        @GET("customer/carouselList")
        Observable<BaseResponse<List<Carousel>>> getCarouselList();
        /**
         * 微信登陆接口
         * @param userLoginDTO
         * @return
         */
        @POST("customer/wx/login")
        Observable<BaseResponse<User>> wxLogin(@Body UserLoginDTO userLoginDTO);
        /**
         * 用户登陆接口
         * @param userLoginDTO
         * @return
         */
        @POST("customer/login")
        Observable<BaseResponse<User>> loginByCode(@Body UserLoginDTO userLoginDTO);
        /**
         * 注销接口
         * @return
         */
        @GET("customer/logout")
        Observable<BaseResponse<Object>> logout(@Query("userId") int userId);

        /**
         * 获取一级产品分类
         * @return
         */
        @GET("customer/homeFirstLevelCategories")
        Observable<BaseResponse<List<ProductFistCategory>>> getCategoriesList();
        /**
         * 根据一级分类id获取二级列表
         * @return
         */
        @GET("customer/childCategories")
        Observable<BaseResponse<List<ProductSecondCategory>>> getChildCategories(@Query("pid") int pid);
        /**
         * 根据一级分类id获取三级分类
         * @return
         */
        @GET("customer/homeThirdLevelChildCategories")
        Observable<BaseResponse<List<ProductSecondCategory>>> getThirdCategories(@Query("firstLevelCategoryId") int firstLevelCategoryId);
        /**
         * 获取首页推荐产品
         * @return
         */
        @POST("customer/recommendProductPage")
        Observable<BaseResponse<PageCommon<Product>>> getRecommendProduct(@Body PageInfoDTO pageInfoDTO);
        /**
         * 获取首页产品
         * @return
         */
        @POST("customer/homePageProductPage")
        Observable<BaseResponse<PageCommon<Product>>> getHomeProduct(@Body PageInfoDTO pageInfoDTO);
        /**
         * 获取快抢产品
         * @return
         */
        @POST("customer/killProductPage")
        Observable<BaseResponse<PageCommon<CustomerKillProductBean>>> getKillProduct(@Body CustomerKillProductPageDTO pageDTO);
        /**
         * 获取活动产品
         * @return
         */
        @POST("customer/activityProductPage")
        Observable<BaseResponse<PageCommon<CustomerActivityProductPageVO>>> activityProductPage(@Body CustomerKillProductPageDTO pageDTO);
        /**
         * 获取首页活动
         * @param number
         * @return
         */
        @GET("customer/homeActivityPage")
        Observable<BaseResponse<List<HomeSecBean>>> getHomeActivity(@Query("number")int number);

        /**
         * 获取商品总列表分页
         * @param pageInfoDTO
         * @return
         */
        @POST("customer/getStoreLineProductTotalPage")
        Observable<BaseResponse<PageCommon<StoreProduceOnList>>> getTotalProduct(@Body StoreLineProductTotalDTO pageInfoDTO);
        /**
         * 获取商家的在架商品列表
         * @param storeId
         * @return
         */
        @GET("customer/getStoreLineProductOnList")
        Observable<BaseResponse<List<StoreProduceOnList>>> getProduceOnList(@Query("storeId") int storeId);
        /**
         * 下单
         * @return
         */
        @POST("customer/order")
        Observable<BaseResponse<WXPayBean>> addOrder(@Body SpellOrderAddDTO spellOrderAddDTO);
        /**
         * 获取用户的收货地址列表
         * @return
         */
        @GET("customer/userAddressList")
        Observable<BaseResponse<List<UserAddress>>> getUserAddressList(@Query("userId")int userId);
        /**
         * 删除用户的收货信息
         * @return
         */
        @DELETE("customer/userAddress")
        Observable<BaseResponse<Object>> deleteUserAddress(@Query("id")int id);
        /**
         * 修改用户的收货信息
         * @return
         */
        @PUT("customer/userAddress")
        Observable<BaseResponse<Object>> editUserAddress(@Body UserAddress userAddress);

        /**
         * 获取手机验证码
         * @param
         * @return
         */
        @GET("customer/mobileCode")
        Observable<BaseResponse<String>> getCode(@Query("mobile") String mobile);
        /**
         * 获取商家店铺信息
         * @param
         * @return
         */
        @POST("customer/customerStore")
        Observable<BaseResponse<CustomerStoreVO>> getCustomerStore(@Body CustomerStoreDTO customerStoreDTO);
        /**
         * 获取拼团信息
         * @param
         * @return
         */
        @GET("customer/checkSpellHashSuccess")
        Observable<BaseResponse<SpellModel>> checkSpell(@Query("spellId") int spellId, @Query("userId") int userId);
        /**
         * 添加商品评论
         * @param
         * @return
         */
        @POST("customer/addStoreLineProductCommentCustomer")
        Observable<BaseResponse<Object>> addComment(@Body StoreLineProductCommentCustomer productCommentBean);
        /**
         * 获取商品详情
         * @param
         * @return
         */
        @POST("customer/storeLineProductDetail")
        Observable<BaseResponse<ProductDetail>> getStoreLineProductDetail(@Body UserProductBrowse userProductBrowse);
        /**
         * 获取商品详情
         * @param
         * @return
         */
        @POST("customer/storeLineProductDetail")
        Call<BaseResponse<ProductDetail>> getGoodDeail(@Body UserProductBrowse userProductBrowse);
        /**
         * 获取推荐商品分页
         * @param
         * @return
         */
        @POST("customer/getStoreLineProductRecommendPage")
        Observable<BaseResponse<PageCommon<Product>>> productRecomment(@Body StoreLineProductRecommendDTO productRecommendDTO);
        /**
         * 加入到拼团或者创建拼团
         * @param
         * @return
         */
        @POST("customer/addSpell")
        Observable<BaseResponse<Object>> addSpell(@Body SpellDTO spellDTO);
        /**
         * 获取线上商品分页
         *
         * @return
         */
        @POST("customer/storeLineProductPage")
        Observable<BaseResponse<PageCommon<Product>>> getStoreLineProduct(@Body HomePageStoreLineProductDTO homePageStoreLineProductDTO);
        /**
         * 搜索关键字获取商品和商家
         *
         * @return
         */
        @GET("searchpage/searchByStr")
        Observable<BaseResponse<List<UserSearchInfoVO>>> searchByKey(@Query("queryStr") String queryStr, @Query("userId") String userId);
        /**
         *根据商品的关键字获取商品
         *
         * @return
         */
        @GET("searchpage/getPageProductInfoByKeyWord")
        Observable<BaseResponse<SearchEngineForProductPageVO>> productByKey(@Query("newProduct") String newProduct,@Query("salsePrice") String salsePrice,
                                                           @Query("sellNum") String sellNum,@Query("together") String together,
                                                                            @Query("pageNum") int pageNum,@Query("pageSize") int pageSize,@Query("queryStr") String queryStr,
                                                                            @Query("userId") Integer userId);
        /**
         *根据商品的关键字获取商品搜索页首页信息
         *
         * @return
         */
        @GET("searchpage/searchPageInfo")
        Observable<BaseResponse<SearchPageInfoDTO>> searchPageInfo(@Query("queryStr") String queryStr, @Query("userId") Integer userId);
        /**
         * 获取相似商品
         *
         * @return
         */
        @POST("customer/storeLineSimilarProduct")
        Observable<BaseResponse<PageCommon<Product>>> storeLineSimilarProduct(@Body SimilarProductDTO similarProductDTO);
        /**
         * 获取评轮播组件的评论
         *
         * @return
         */
        @POST("customer/getStoreLineProductCommentCustomerPage")
        Call<BaseResponse<PageCommon<CommentDetailBean>>> getCommentDetail(@Body CommentCustomerDTO similarProductDTO);
        /**
         * 获取商品评论分页
         *
         * @return
         */
        @POST("customer/getStoreLineProductCommentCustomerPage")
        Observable<BaseResponse<PageCommon<CommentDetailBean>>> getCommentDetailPage(@Body CommentCustomerDTO commentCustomerDTO);
        /**
         * 添加浏览记录
         *
         * @return
         */
        @POST("customer/addUserProductBrowse")
        Observable<BaseResponse<Object>> postUserBrowser(@Body UserProductBrowse userProductBrowse);
        /**
         * 添加收藏信息
         *
         * @return
         */
        @POST("customer/addUserStoreCollection")
        Observable<BaseResponse<Object>> storeCollection(@Body CustomerStoreDTO customerStoreDTO);
        /**
         * 删除收藏信息
         *
         * @return
         */
        @POST("customer/deleteUserStoreCollection")
        Observable<BaseResponse<Object>> deleteCollection(@Body CustomerStoreDTO customerStoreDTO);
        /**
         * 分享商品数据
         *
         * @return
         */
        @POST("customer/productShareData")
        Observable<BaseResponse<ShareMsg>> shareMsg(@Body CustomerbrowseDTO customerbrowseDTO);
        /**
         * 分享订单数据
         *
         * @return
         */
        @POST("customer/orderShareData")
        Observable<BaseResponse<ShareMsg>> orderShareMsg(@Body CustomerShareDTO customerbrowseDTO);
        /**
         * 删除浏览记录
         *
         * @return
         */
        @POST("customer/deleteUserProductBrowse")
        Observable<BaseResponse<Object>> deleteUserBrowser(@Body CustomerbrowseDTO customerbrowseDTO);
        /**
         * 获取用户收藏页面
         *
         * @return
         */
        @POST("customer/userStoreCollectionPage")
        Observable<BaseResponse<PageCommon<CustomerStoreCollection>>> getUserStoreCollectionPage(@Body CustomerPageDTO customerPageDTO);
        /**
         * 获取用户历史浏览记录列表
         *
         * @return
         */
        @POST("customer/userProductBrowse")
        Observable<BaseResponse<PageCommon<CustomerHistoricalRecordVO>>> getUserProductBrowser(@Body CustomerPageDTO customerPageDTO);

        /**
         * 获取商家的一级分类
         *
         * @return
         */
        @GET("customer/leftCategories")
        Observable<BaseResponse<List<StoreLineProductCategory>>> getKindLeftCategory();
        /**
         * 获取商家的二级分类
         *
         * @return
         */
        @GET("customer/getRightCategories")
        Observable<BaseResponse<List<StoreLineProductCategory>>> getKindRightCategory(@Query("productFrontCategoryId") int productFrontCategoryId);
        /**
         * 推送订阅操作
         *
         * @return
         */
        @POST("customer/activityRemind")
        Observable<BaseResponse<Object>> setRemind(@Body ActivityRemindDTO activityRemindDTO);
        /**
         * 获取个人中心订单数据
         *
         * @return
         */
        @POST("customer/customerOrder")
        Observable<BaseResponse<PageCommon<Order>>> getOrders(@Body OrderGetDTO orderGetDTO);
        /**
         * 获取订单模块数据
         *
         * @return
         */
        @GET("customer/customerCenterOrderBaseList")
        Observable<BaseResponse<List<CustomerCenterOrderBase>>> getOrderBaseList(@Query("userId") int userId);
        /**
         * 申请平台介入售后
         *
         * @return
         */
        @GET("customer/platformSalesReturn")
        Observable<BaseResponse<Object>> platformSalesReturn(@Query("returnId") int returnId, @Query("userId") int userId);
        /**
         * 订单运费查询
         *
         * @return
         */
        @POST("customer/storeLineProductPostage")
        Observable<BaseResponse<String>> getProductPostage(@Body StoreLineProductPostageDTO productPostageDTO);
        /**
         * 个人中心编辑基本信息
         *
         * @return
         */
        @PUT("customer/userBase")
        Observable<BaseResponse<Object>> updateUserBase(@Body AddressBean addressBean);
        /**
         * 取消订单
         *
         * @return
         */
        @GET("customer/updateOrderForCancel")
        Observable<BaseResponse<Object>> updateOrderForCancel(@Query("orderId") int orderId, @Query("userId") int userId);
        /**
         * 查询拼团剩余人数
         *
         * @return
         */
        @GET("customer/remainSpellCount")
        Observable<BaseResponse<Integer>> remainSpellCount(@Query("spellId") int spellId);
        /**
         * 订单详情
         *
         * @return
         */
        @GET("customer/customerOrderDetail")
        Observable<BaseResponse<CustomOrderDetail>> orderDetail(@Query("orderId") int orderId, @Query("userId") int userId);
        /**
         * 获取微信支付信息
         *
         * @return
         */
        @GET("customer/pay/unifiedOrder")
        Observable<BaseResponse<WXPayBean>> getWxPay(@Query("orderId") int orderId, @Query("orderSource") int orderSource, @Query("userId") int userId);
        /**
         * 查询拼团
         *
         * @return
         */
        @POST("customer/getSpellVOPage")
        Observable<BaseResponse<PageCommon<SpellUserInfo>>> getSpellVOPage(@Body SpellPageDTO spellPageDTO);
        /**
         * 分享产品获取url
         *
         * @return
         */
        @GET("customer/spellShareUrl")
        Observable<BaseResponse<String>> getSpellShareUrl(@Query("productId") int productId, @Query("spellId") int spellId);
        /**
         * 订单详情获取电话号码
         *
         * @return
         */
        @GET("customer/getBuyerPhoneByUserId")
        Observable<BaseResponse<User>> getTel(@Query("userId") int userId);
        /**
         * 获取售后原因
         *
         * @return
         */
        @GET("customer/salesReturnList")
        Observable<BaseResponse<List<SalesReturnReason>>> salesReturnList(@Query("afterSaleStatus") int afterSaleStatus);
        /**
         * 提交售后申请
         *
         * @return
         */
        @POST("customer/salesReturn")
        Observable<BaseResponse<Integer>> addSalesReturn(@Body SalesReturnDTO salesReturnDTO);
        /**
         * 取消售后申请
         *
         * @return
         */
        @GET("customer/cancelSalesReturn")
        Observable<BaseResponse<Object>> cancelSalesReturn(@Query("returnId") int returnId, @Query("userId") int userId);
        /**
         * 获取申请售后信息
         *
         * @return
         */
        @GET("customer/customerApplySalesReturn")
        Observable<BaseResponse<CustomerApplySalesReturnVO>> applySalesReturn(@Query("orderId") int orderId, @Query("userId") int userId);
        /**
         * 获取拼团成员列表
         *
         * @return
         */
        @POST("customer/getSpellVOPage")
        Call<BaseResponse<PageCommon<SpellUserInfo>>> getSpellList(@Body SpellPageDTO spellPageDTO);
        /**
         * 点击加入拼团
         *
         * @return
         */
        @POST("customer/addSpellDetails")
        Observable<BaseResponse<Object>> joinSpell(@Body SpellDetailsDTO spellDTO);
        /**
         * 判断拼团是否成功
         *
         * @return
         */
        @GET("customer/checkSpellHashSuccess")
        Call<BaseResponse<SpellModel>> checkSpellOrder(@Query("spellId") int spellId, @Query("userId") int userId);
        /**
         * 获取物流公司列表
         *
         * @return
         */
        @GET("customer/customerExpressChannelList")
        Observable<BaseResponse<List<ExpressChannel>>> getExpressChanel();
        /**
         * 物流确认
         *
         * @return
         */
        @POST("customer/returnGoodsConfirm")
        Observable<BaseResponse<Object>> returnConfirm(@Body SalesReturnExpressDTO salesReturnExpressDTO);
        /**
         * 删除订单
         *
         * @return
         */
        @GET("customer/orderDelete")
        Observable<BaseResponse<Object>> deleteOrder(@Query("orderId") int orderId, @Query("userId") int userId);

        /**
         * 确认收货
         *
         * @return
         */
        @GET("customer/updateOrderForGet")
        Observable<BaseResponse<Object>> updateOrderForGet(@Query("orderId") int orderId, @Query("userId") int userId);
        /**
         * 获取物流信息
         *
         * @return
         */
        @GET("customer/orderExpressDetail")
        Observable<BaseResponse<OrderExpressDetail>> getExpressDetail(@Query("orderNo") String orderNo);
        /**
         * 获取退款详情
         *
         * @return
         */
        @GET("customer/customerSalesReturnDetail")
        Observable<BaseResponse<CustomerSalesReturnDetailVO>> getSaleReturnDetail(@Query("returnId") int returnId, @Query("userId") int userId);
        /**
         * 获取协商详情
         *
         * @return
         */
        @GET("customer/getConsultDetailInfo")
        Observable<BaseResponse<ConsultDetailVO>> getConsultDetail(@Query("returnId") int returnId, @Query("userId") int userId);
        /**
         * 验证手机是否绑定
         *
         * @param
         * @return
         */
        @POST("customer/check/bindIphone")
        Call<BaseResponse> checkBindIphone(@Body UserMobileChangeDTO userMobileChangeDTO);
        /**
         * 获取售后页面数据
         *
         * @return
         */
        @POST("customer/salesReturnPage")
        Observable<BaseResponse<PageCommon<CustomerSalesReturnVO>>> getSaleReturnPage(@Body CustomerPageDTO customerPageDTO);
        /**
         * 获取首页快抢时间
         *
         * @return
         */
        @GET("customer/killTimeChooseList")
        Observable<BaseResponse<List<KillTimeBean>>> getSecTime(@Query("activityId") int activityId);
        /**
         * 获取商家执照
         *
         * @return
         */
        @GET("customer/storeEnterpriseCertImage")
        Observable<BaseResponse<String>> getCerImage(@Query("storeId") int storeId, @Query("userId") int userId, @Query("imageCode") String imageCodeId);
        /**
         * 删除收藏信息
         *
         * @return
         */
        @DELETE("customer/userProductCollection")
        Observable<BaseResponse<Object>> cancleCustomCollection(@Query("id") int id);
        /**
         * 添加收藏信息
         *
         * @return
         */
        @POST("customer/addUserProductCollection")
        Observable<BaseResponse<CollectionSuccess>> addCustomCollection(@Body UserProductCollection userProductCollection);
    /**
     * 获取用户收藏页面
     *
     * @return
     */
    @POST("customer/userProductCollectionPage")
    Observable<BaseResponse<PageCommon<CustomerProductCollectionVO>>> getUserProductCollectionPage(@Body CustomerPageDTO customerPageDTO);
        /**
         * 获取口令签名
         *
         * @return
         */
        @GET("customer/getAptCommandSignature")
        Observable<BaseResponse<String>> getAptCommandSignature(@Query("strCommand") String strCommand);
        /**
         * 添加售后留言
         *
         * @return
         */
        @POST("customer/addWordsWritten")
        Observable<BaseResponse<Object>> addWordWritter(@Body SalesReturnFlowDTO salesReturnFlowDTO);

        /**
         * 生成命令
         *
         * @return
         */
        @POST("customer/creatCommandWord")
        Observable<BaseResponse<Command>> creatCommandWord(@Body CommondWordDTO getAptCommandSignature);
        /**
         * 删除用户的搜索记录
         *
         * @return
         */
        @GET("searchpage/deleteRecordByUserId")
        Observable<BaseResponse<Object>> deleteByUserId(@Query("userId") String userId);
        /**
         * 根据口令获取商品信息
         *
         * @return
         */
        @GET("customer/getProductInfoByCommand")
        Observable<BaseResponse<CommandProductInfoVO>> getProductInfoByCommand(@Query("strCommand") String strCommand);
        /**
         * 获取用户下单的初始地址
         *
         * @return
         */
        @GET("customer/userOrderBeginAddress")
        Observable<BaseResponse<UserAddress>> getBeginAdress(@Query("userId") int userId);
        /**
         * 生成分享图片信息
         *
         * @return
         */
        @GET("customer/creatShareByPic")
        Observable<BaseResponse<ShareProductInfoVO>> creatShareByPic(@Query("productId") int productId);
        /**
         * 订单分享
         *
         * @return
         */
        @POST("customer/customerOrderShare")
        Observable<BaseResponse<StoreLineProductShareVO>> customerOrderShare(@Body CustomerShareDTO customerShareDTO);

        /**
         * 添加收货地址
         *
         * @return
         */
        @POST("customer/userAddress")
        Observable<BaseResponse<Object>> addUserAddress(@Body UserAddressDTO userAddressDTO);

        /**
         *修改密码
         *
         */
        @POST("customer/changeUserPassword")
        Observable<BaseResponse<Object>> changeUserPass(@Body UserPasswordChangeDTO userPasswordChangeDTO);
        /**
         *验证密码

         */
        @POST("customer/checkUserPassword")
        Observable<BaseResponse<Object>> checkUserPass(@Body UserPasswordCheckDTO userPasswordCheckDTO);
        /**
         *修改账户名
         *
         */
        @POST("customer/changeUserAccount")
        Observable<BaseResponse<Object>> changeUserName(@Body UserAccountChangeDTO userAccountChangeDTO);
        /**
         *修改绑定手机-获取原手机验证码
         *
         */
        @GET("customer/mobileCodeByUserId")
        Observable<BaseResponse<Object>> getCodeByUserId(@Query("userId") int userId);

        /**
         *修改绑定手机-验证旧手机验证码
         *
         */
        @POST("customer/checkUserMobileCode")
        Observable<BaseResponse<Object>> checkMobileCode(@Body UserMobileCodeCheckDTO userMobileCodeCheckDTO);
        /**
         *更新用户的生日
         *
         */
        @PUT("customer/userBase")
        Observable<BaseResponse<Object>> updateUserBase(@Body BirthdayBean birthdayBean);
        /**
         * 设置默认的地址
         *
         */
        @PUT("customer/userDefaultAddress")
        Observable<BaseResponse<Object>> setDefaultAddress(@Body SetDefaultSignDTO setDefaultSignDTO);
        /**
         * 修改手机号
         *
         */
        @POST("customer/changeUserMobile")
        Observable<BaseResponse<Object>> changeUserMobile(@Body UserMobileChangeDTO userMobileChangeDTO);
        /**
         * im回话轨迹存储
         *
         */
        @POST("customer/im/visitInfo")
        Observable<BaseResponse<Object>> visitInfo(@Body ImVisitInfoDTO imVisitInfoDTO);
        /**
         * 获取im回话信息
         *
         */
        @GET("customer/im/platformToUser")
        Observable<BaseResponse<ImStoreToUserVO>> platformToUser();
        /**
         * 获取商家的im回话信息
         *
         */
        @GET("customer/im/storeToUser")
        Observable<BaseResponse<ImStoreToUserVO>> storeToUser(@Query("storeId") int storeId);
        /**
         * 获取店铺内订单分页
         *
         */
        @POST("customer/im/orderInStore")
        Observable<BaseResponse<PageCommon<OrderInStorePageVO>>> orderInStore(@Body OrderInStorePageDTO orderInStorePageDTO);
        /**
         * 获取个人商品评论分页
         *
         */
        @POST("customer/personalProductCommentPage")
        Observable<BaseResponse<PageCommon<PersonalProductCommentVO>>> getPersonalProductComment(@Body CustomerPageDTO customerPageDTO);
        /**
         * 获取商品规格选择信息
         *
         */
        @GET("customer/storeLineProductChoose")
        Observable<BaseResponse<ProductSpec>> getProductChoose(@Query("productId") int productId, @Query("userId") int userId,@Query("activityApplyProductId")Integer activityApplyProductId);
}
