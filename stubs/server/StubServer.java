/*
 * Stand-in for the app's back-end server, which can't be had here. A small HTTP server with the
 * four endpoints that the app's repositories call. It loads its data (locations, stock operation
 * suggestions and volumes) from a JSON file at start, keeps it in memory and works on it: a save
 * moves the volumes. Replies are the envelope {"result": ...}; a refused request answers 400 or
 * 404 with the message as plain text.
 *
 * Start: mvn -q test-compile exec:java@server [-Dexec.args="PORT [DATA_FILE]"]
 * (port 8080 and stubs/server/data.json by default).
 */

import com.belrifen.antara.android_volume_location_transfer.domain.DefaultRequestFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueList;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferList;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class StubServer {

    static class Location {
        int id;
        String name;
    }

    static class Suggestion {
        int idSugestaoOperEstoque;
        int cdEmpresa;
        String cdPrograma;
        int idLocalizacaoEstoqueOrigem;
        int idLocalizacaoEstoqueDestino;
        int idOperacaoEstoqueSaida;
        int idOperacaoEstoqueEntrada;
    }

    static class Volume {
        int idVolume;
        long nrVolume;
        String cdEmbalagem;
        int cdEmpresa;
        String cdProduto;
        double qtPrincipal;
        double qtGerencial;
        long nrOrdemProducao;
        int idLocalizacaoEstoque;
    }

    static class Data {
        List<Location> locations = new ArrayList<>();
        List<Suggestion> suggestions = new ArrayList<>();
        List<Volume> volumes = new ArrayList<>();
    }

    /** A request that the server refuses, answered with its status and the message as text. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final Data data;

    StubServer(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/server/data.json";
        Data data;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        StubServer stub = new StubServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Stub server on http://localhost:" + port + "/ with " + data.volumes.size()
                + " volumes from " + file);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            if (!"POST".equals(exchange.getRequestMethod()))
                throw new Refused(404, "Not found: " + exchange.getRequestMethod() + " " + path);
            reply = gson.toJson(Collections.singletonMap("result", answer(path, body)));
        } catch (Refused e) {
            status = e.status;
            reply = e.getMessage();
        } catch (JsonParseException | NullPointerException e) {
            status = 400;
            reply = "Bad request: " + e.getMessage();
        }
        System.out.println(path + " -> " + status + (status == 200 ? "" : " " + reply));
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Reader body) {
        switch (path) {
            case "/sugestaoOperacaoEstoque/list":
                return suggestions(gson.fromJson(body, DefaultRequestFilter.class));
            case "/volumeLocationTransferController/productionOrderSearch": {
                VolumeLocationTransferFilter filter = gson.fromJson(body, VolumeLocationTransferFilter.class);
                return search(filter, v -> String.valueOf(v.nrOrdemProducao).equals(filter.getTxBarcode()),
                        "Production order " + filter.getTxBarcode() + " has no volume at ");
            }
            case "/volumeLocationTransferController/volumeSearch": {
                VolumeLocationTransferFilter filter = gson.fromJson(body, VolumeLocationTransferFilter.class);
                return search(filter, v -> String.valueOf(v.nrVolume).equals(filter.getTxBarcode()),
                        "Volume " + filter.getTxBarcode() + " is not at ");
            }
            case "/volumeLocationTransferController/saveVolumeTransfer":
                return save(gson.fromJson(body, VolumeLocationTransferList.class));
            default:
                throw new Refused(404, "Not found: " + path);
        }
    }

    private SugestaoOperacaoEstoqueList suggestions(DefaultRequestFilter filter) {
        List<SugestaoOperacaoEstoqueView> views = new ArrayList<>();
        for (Suggestion s : data.suggestions) {
            if (s.cdEmpresa == filter.getCdEmpresa() && s.cdPrograma.equals(filter.getCdPrograma())) {
                SugestaoOperacaoEstoqueView view = new SugestaoOperacaoEstoqueView();
                view.setIdSugestaoOperEstoque(s.idSugestaoOperEstoque);
                view.setNmLocalizacaoEstoqueOrigem(locationName(s.idLocalizacaoEstoqueOrigem));
                view.setNmLocalizacaoEstoqueDestino(locationName(s.idLocalizacaoEstoqueDestino));
                views.add(view);
            }
        }
        SugestaoOperacaoEstoqueList list = new SugestaoOperacaoEstoqueList();
        list.setSugestoesList(views);
        return list;
    }

    /** The company's volumes that match and lie at the suggestion's origin, ready to move to its destination. */
    private VolumeLocationTransferList search(VolumeLocationTransferFilter filter, Predicate<Volume> matches, String missing) {
        Suggestion suggestion = null;
        for (Suggestion s : data.suggestions)
            if (s.idSugestaoOperEstoque == filter.getIdSugestaoOperEstoque() && s.cdEmpresa == filter.getCdEmpresa())
                suggestion = s;
        if (suggestion == null)
            throw new Refused(404, "Barcode " + filter.getTxBarcode() + ": unknown stock operation suggestion " + filter.getIdSugestaoOperEstoque() + ".");

        VolumeLocationTransferList list = new VolumeLocationTransferList();
        for (Volume v : data.volumes) {
            if (v.cdEmpresa == filter.getCdEmpresa() && v.idLocalizacaoEstoque == suggestion.idLocalizacaoEstoqueOrigem
                    && matches.test(v)) {
                VolumeLocationTransferView view = new VolumeLocationTransferView();
                view.setIdVolume(v.idVolume);
                view.setNrVolume(v.nrVolume);
                view.setCdEmbalagem(v.cdEmbalagem);
                view.setCdEmpresa(v.cdEmpresa);
                view.setCdProduto(v.cdProduto);
                view.setQtPrincipal(v.qtPrincipal);
                view.setQtGerencial(v.qtGerencial);
                view.setIdLocalizacaoEstoqueSaida(suggestion.idLocalizacaoEstoqueOrigem);
                view.setIdOperacaoEstoqueSaida(suggestion.idOperacaoEstoqueSaida);
                view.setIdLocalizacaoEstoqueEntrada(suggestion.idLocalizacaoEstoqueDestino);
                view.setIdOperacaoEstoqueEntrada(suggestion.idOperacaoEstoqueEntrada);
                list.getVolumes().add(view);
            }
        }
        if (list.getVolumes().isEmpty())
            throw new Refused(404, missing + locationName(suggestion.idLocalizacaoEstoqueOrigem) + ".");
        return list;
    }

    /** Moves every volume to its destination, or none when one is not where the request says. */
    private Boolean save(VolumeLocationTransferList transfer) {
        if (transfer.getVolumes() == null || transfer.getVolumes().isEmpty())
            throw new Refused(400, "No volume to move.");
        List<Volume> moved = new ArrayList<>();
        for (VolumeLocationTransferView view : transfer.getVolumes()) {
            Volume volume = null;
            for (Volume v : data.volumes)
                if (v.idVolume == view.getIdVolume()) volume = v;
            if (volume == null || volume.idLocalizacaoEstoque != view.getIdLocalizacaoEstoqueSaida())
                throw new Refused(400, "Volume " + view.getNrVolume() + " is not at "
                        + locationName(view.getIdLocalizacaoEstoqueSaida()) + ".");
            locationName(view.getIdLocalizacaoEstoqueEntrada()); // refuses an unknown destination
            moved.add(volume);
        }
        for (int i = 0; i < moved.size(); i++)
            moved.get(i).idLocalizacaoEstoque = transfer.getVolumes().get(i).getIdLocalizacaoEstoqueEntrada();
        return true;
    }

    private String locationName(Integer id) {
        for (Location l : data.locations)
            if (id != null && l.id == id) return l.name;
        throw new Refused(400, "Unknown stock location " + id + ".");
    }
}
