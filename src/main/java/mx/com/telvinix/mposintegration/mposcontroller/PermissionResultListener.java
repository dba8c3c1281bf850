package mx.com.telvinix.mposintegration.mposcontroller;

import mx.com.telvinix.mposintegration.enums.Permissions;

/**
 * Interfaz para devolver el resultado de los permisos solicitados.
 */
public interface PermissionResultListener {

	/**
	 * Método utilizado por MITMPosController para devolver el estado de los permisos concedidos o
	 * no concedidos.
	 *
	 * @param result el resultado de los permisos solicitados.
	 * @param permission El tipo de permiso solicitado.
	 */
	public void onPermissionResult(boolean result, Permissions permission);
}
