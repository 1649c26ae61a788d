/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves,
 * and for its sign-in service: it holds the signed-in user in memory, with no password and no
 * server.
 */
package antara.systemhaus.com.base.util;

public final class UsuarioSession {

    private static final UsuarioSession INSTANCE = new UsuarioSession();

    private String userName;
    private Integer cdEmpresaLogada;

    private UsuarioSession() {}

    public static UsuarioSession getInstance() {
        return INSTANCE;
    }

    public void logIn(String userName, Integer cdEmpresa) {
        this.userName = userName;
        this.cdEmpresaLogada = cdEmpresa;
    }

    public void logOut() {
        this.userName = null;
        this.cdEmpresaLogada = null;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getCdEmpresaLogada() {
        return cdEmpresaLogada;
    }
}
