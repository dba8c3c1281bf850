// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): a query over
// one collection of the Firestore stand-in (see FirebaseFirestore), optionally ordered by one field.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String path, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, field, direction);
    }

    public Task<QuerySnapshot> get() {
        return firestore.run(this::snapshot);
    }

    /**
     * Sends the current result on the main thread, then the whole result again after every write
     * to a document of the collection, until the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.Watcher() {
            @Override
            public boolean watches(String documentPath) {
                return FirebaseFirestore.parentOf(documentPath).equals(path);
            }

            @Override
            public Runnable read() throws IOException {
                QuerySnapshot snapshot = snapshot();
                return () -> listener.onEvent(snapshot, null);
            }
        });
    }

    /** Like Firestore, orderBy leaves out documents that lack the field. */
    private QuerySnapshot snapshot() throws IOException {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot d : firestore.readCollection(path)) {
            if (orderField == null || d.has(orderField)) docs.add(d);
        }
        if (orderField != null) {
            docs.sort((a, b) -> {
                int c = compare(a.value(orderField), b.value(orderField));
                return direction == Direction.DESCENDING ? -c : c;
            });
        }
        return new QuerySnapshot(docs);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }
}
