/*
 * Reads typed values out of response objects and fetches a financial connections session through
 * the delegate field, which must be set before any call. Each method casts the delegate to the
 * interface it needs: a SessionFetcher for fetching and a ParcelAndViewHelper for logging. A
 * missing key never escapes as an exception; each reader logs it and returns a fallback of false,
 * -1 or null.
 */
package com.dorrono.rtvtsdk

import listeners.FrameImageListener
import responses.LongResponse
import responses.Response
import responses.StringResponse
import sessions.SessionFetcher
import app.compat.ParcelAndViewHelper
import errors.AuthException
import errors.InvalidInputException
import errors.RequestException
import errors.ServerException
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import org.json.JSONException
import java.math.BigInteger
import java.util.NoSuchElementException

class ResultReader {
    @JvmField
    var delegate: Any? = null

    @Throws(
        RequestException::class,
        ServerException::class,
        AuthException::class,
        InvalidInputException::class,
        JSONException::class
    )
    /**
     * Fetches the session for the client secret and pairs it with the result of f(). A null from
     * f() throws IllegalArgumentException instead of putting null in the pair.
     */
    suspend fun fetchSessionToken(clientSecret: String): Pair<FinancialConnectionsSession, FrameImageListener> {
        val financialSession = (delegate as SessionFetcher).fetch(clientSecret)

        return Pair(financialSession, financialSession.f()?: throw IllegalArgumentException("Could not extract Token from FinancialConnectionsSession."))
    }

    fun readBoolean(response: Response): Boolean{
        val boolean: Any?
        try {
            boolean = response.get("successed")
        } catch (e: NoSuchElementException) {
            (delegate as ParcelAndViewHelper).logMessage("wantBoolean NoSuchElementException successed")
            return false;
        }
        // A key that is present but holds null also yields false.
        return (boolean as Boolean?) ?: false
    }

    fun readLong(response: LongResponse, key: String): Long {
        try {
            // Only a missing key is caught here. A value that toLong cannot parse throws
            // NumberFormatException to the caller.
            return toLong(response.get(key))
        } catch (e: NoSuchElementException) {
            val parcelAndViewHelper = delegate as ParcelAndViewHelper
            parcelAndViewHelper.logMessage("wantLong NoSuchElementException $key")
            return -1
        }
    }

    fun readString(response: StringResponse, key: String): String? {
        val any: Any?;
        try {
            any = response.get(key)
        } catch (e: NoSuchElementException) {
            (delegate as ParcelAndViewHelper).logMessage("wantString NoSuchElementException $key")
            return null;
        }

        // A present null value becomes the text "null" rather than null. Only a missing key
        // returns null.
        return any.toString()
    }

    companion object {
        @JvmStatic
        fun toLong(value: Any?): Long {
            return when (value) {
                is Int -> value.toLong()
                is Long -> value
                is BigInteger -> value.toLong()
                is Short -> value.toLong()
                is Byte -> value.toLong()
                else -> value.toString().toLong()
            }
        }
    }
}
