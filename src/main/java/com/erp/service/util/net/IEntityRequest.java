package com.erp.service.util.net;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request whose JSON reply is read as an entity or a list of entities.
 */
public interface IEntityRequest {
	<T> T sendForEntity(String uri, List<NameValuePair> params, Object request,
			String requestMethod, Class<T> cls) throws Exception;

	<T> List<T> sendForEntityList(String uri, List<NameValuePair> params,
			Object request, String requestMethod, Class<T> cls) throws Exception;
}
