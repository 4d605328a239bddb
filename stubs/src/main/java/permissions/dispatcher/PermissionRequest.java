package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher 2.x runtime (com.github.hotchemi:permissionsdispatcher,
 * not served by any registry): the request a rationale callback is handed. The app's requests carry
 * no calls of their own, so the type has no members.
 */
public interface PermissionRequest {
}
