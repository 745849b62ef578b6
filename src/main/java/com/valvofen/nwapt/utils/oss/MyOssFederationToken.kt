/*
 * Carries a callback URL and body alongside the standard OSS federation credentials.
 */
package com.valvofen.nwapt.utils.oss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

class MyOssFederationToken(ak: String, sk: String, token: String, expire: String, val url: String, val body: String) : OSSFederationToken(ak, sk, token, expire) {

}
