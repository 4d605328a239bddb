package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher 2.x runtime (not served by any registry): a request whose
 * pending work runs once the permission has been granted.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
