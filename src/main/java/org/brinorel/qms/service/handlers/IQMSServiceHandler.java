package org.brinorel.qms.service.handlers;

/**
 * The API through which the views call a service.
 */
public interface IQMSServiceHandler {
}
