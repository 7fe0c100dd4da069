/*
 * Caches one person's index information per login session for each kind, base or detail, together
 * with the mpiId it belongs to. A call for another mpiId fetches from the service and replaces
 * both attributes. Without a session, every call goes to the service and nothing is kept.
 */
package dc.util;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.mpi.server.rpc.IMPIProvider;

import dc.SysArgs;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 主索引信息代理：把主索引服务的应答缓存在登录会话中，同一个mpiId直接从会话取。
 * 基本信息返回会话中缓存的那个Map（调用方并入的健康档案信息随之缓存）；详细信息返回副本，调用方追加的内容不影响缓存。
 */
public class MPIProxy {

	public static final String MPI_BASE_INFO_MPIID = "MPI_BASE_INFO_MPIID";

	public static final String MPI_DETAIL_INFO_MPIID = "MPI_DETAIL_INFO_MPIID";

	/**
	 * 个人基本信息
	 */
	public static Map<String, Object> getBaseMPI(HttpServletRequest request, String mpiId, IMPIProvider mpiService)
			throws MPIServiceException {
		return getMPI(request, mpiId, mpiService, false);
	}

	/**
	 * 个人详细信息
	 */
	public static Map<String, Object> getDetailMPI(HttpServletRequest request, String mpiId, IMPIProvider mpiService)
			throws MPIServiceException {
		return getMPI(request, mpiId, mpiService, true);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> getMPI(HttpServletRequest request, String mpiId, IMPIProvider mpiService,
			boolean detail) throws MPIServiceException {
		// Each kind has its own pair of session attributes, so base and detail information for
		// different persons can be cached side by side.
		String infoKey = detail ? SysArgs.MPI_DETAIL_INFO : SysArgs.MPI_BASE_INFO;
		String idKey = detail ? MPI_DETAIL_INFO_MPIID : MPI_BASE_INFO_MPIID;
		HttpSession session = HttpHelper.getSession(request, null);
		// mpiId与信息两个属性在会话上同步读写，同一会话的并发请求不会取到另一个人的信息
		synchronized (session == null ? new Object() : session) {
			if (session != null && mpiId != null && mpiId.equals(session.getAttribute(idKey))) {
				Map<String, Object> kept = (Map<String, Object>) session.getAttribute(infoKey);
				if (kept != null) {
					return detail ? new HashMap<String, Object>(kept) : kept;
				}
			}
			// The service answer is copied into a new HashMap before it is cached. A null mpiId
			// never matches the cache, so it always reaches the service.
			Map<String, Object> info = new HashMap<String, Object>(detail ? mpiService.getMPIDetail(mpiId) : mpiService.getMPI(mpiId));
			if (session != null) {
				session.setAttribute(infoKey, info);
				session.setAttribute(idKey, mpiId);
			}
			return detail ? new HashMap<String, Object>(info) : info;
		}
	}
}
