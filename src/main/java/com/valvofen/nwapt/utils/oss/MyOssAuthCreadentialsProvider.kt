/*
 * Fetches temporary OSS credentials from the auth server URL passed to the constructor, for the
 * OSS SDK that calls getFederationToken. The response body is read as UTF-8, passed through
 * mDecoder when one is set, and parsed as JSON. A StatusCode other than 200 becomes a
 * ClientException carrying ErrorCode and ErrorMessage. Otherwise the keys, token and expiration
 * are packed, together with callbackUrl and callbackBody, into a MyOssFederationToken.
 */
package com.valvofen.nwapt.utils.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class MyOssAuthCreadentialsProvider(val mAuthServerUrl: String) : OSSAuthCredentialsProvider(mAuthServerUrl) {
    private var mDecoder: AuthDecoder? = null

    @Throws(ClientException::class)
    override fun getFederationToken(): MyOssFederationToken {
        try {
            val mURL = URL(mAuthServerUrl)
            val mConn = mURL.openConnection() as HttpURLConnection
            mConn.connectTimeout = 10 * 1000

            // read response
            val response = IOUtils.readStreamAsString(mConn.inputStream, "utf-8")

            val decodedResponse: String
            if (mDecoder != null) {
                decodedResponse = mDecoder!!.decode(response)
            } else {
                decodedResponse = response
            }

            // parse JSON string.
            val json = JSONObject(decodedResponse)

            val statusCode = json.getInt("StatusCode")
            if (statusCode != 200) {
                val errorCode = json.getString("ErrorCode")
                val errorMessage = json.getString("ErrorMessage")
                val exception = "ErrorCode: $errorCode"+ "| " + "ErrorMessage: $errorMessage"
                throw ClientException(exception)
            }
            val ak = json.getString("AccessKeyId")
            val sk = json.getString("AccessKeySecret")
            val token = json.getString("SecurityToken")
            val expiration = json.getString("Expiration")
            val callbackUrl = json.getString("callbackUrl")
            val callbackBody = json.getString("callbackBody")

            return MyOssFederationToken(ak, sk, token, expiration, callbackUrl, callbackBody)
        } catch (e: Exception) {
            throw ClientException(e)
        }

    }
}
