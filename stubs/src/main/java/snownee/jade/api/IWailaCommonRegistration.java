// Stand-in for Jade's IWailaCommonRegistration (server-data providers; this project registers none).
package snownee.jade.api;

public interface IWailaCommonRegistration {
}
