/*
 * Sends a notify-trusted-contacts request through the API service inside a cold flow run on the io
 * dispatcher, emitting the service's ApiResult unchanged as the single value; nothing is sent
 * until the flow is collected.
 */
package com.alleno.security.repository

import com.alleno.security.models.BaseResponse
import com.alleno.security.models.NotifyTrustedContacts
import com.alleno.security.network.ApiResult
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.AppScopes
import com.alleno.security.utils.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LogRepository : DispatcherProvider by AppScopes.getDispatcherProvider() {

    fun notifyContacts(params: NotifyTrustedContacts): Flow<ApiResult<BaseResponse<*>, BaseResponse<*>>> {

        return flow {
            val service = NetworkModule.apiService
            val response = service.notifyTrustedContacts(params)
            emit(response)
        }.flowOn(io)

    }

}
